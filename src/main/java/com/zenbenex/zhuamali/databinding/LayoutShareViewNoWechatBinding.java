/*
 * Binds the layout_share_view_no_wechat layout: a LinearLayout root holding six LinearLayout
 * entries under the same ids and field names as LayoutShareViewBinding. Both inflate methods
 * funnel into bind, which fills every field or throws, so a returned binding never carries a null
 * child.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class LayoutShareViewNoWechatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCopyLink;

  /**
   * Set from the view with id ll_save_firend_square, whose spelling differs from this field's
   * name.
   */
  @NonNull
  public final LinearLayout llSaveFriendSquare;

  @NonNull
  public final LinearLayout llSaveLocale;

  @NonNull
  public final LinearLayout llSaveMore;

  @NonNull
  public final LinearLayout llSaveWechat;

  @NonNull
  public final LinearLayout llSaveWechatGroup;

  public LayoutShareViewNoWechatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCopyLink, @NonNull LinearLayout llSaveFriendSquare,
      @NonNull LinearLayout llSaveLocale, @NonNull LinearLayout llSaveMore,
      @NonNull LinearLayout llSaveWechat, @NonNull LinearLayout llSaveWechatGroup) {
    this.rootView = rootView;
    this.llCopyLink = llCopyLink;
    this.llSaveFriendSquare = llSaveFriendSquare;
    this.llSaveLocale = llSaveLocale;
    this.llSaveMore = llSaveMore;
    this.llSaveWechat = llSaveWechat;
    this.llSaveWechatGroup = llSaveWechatGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareViewNoWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareViewNoWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the inflater always gets false and parent is used for
    // layout params, then addView attaches on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_share_view_no_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareViewNoWechatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Six checks run top to bottom and the first missing id stops the chain, e.g. a layout with
      // ll_copy_link and ll_save_locale but no ll_save_firend_square reports
      // ll_save_firend_square.
      id = R.id.ll_copy_link;
      LinearLayout llCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLink == null) {
        break missingId;
      }

      id = R.id.ll_save_firend_square;
      LinearLayout llSaveFirendSquare = ViewBindings.findChildViewById(rootView, id);
      if (llSaveFirendSquare == null) {
        break missingId;
      }

      id = R.id.ll_save_locale;
      LinearLayout llSaveLocale = ViewBindings.findChildViewById(rootView, id);
      if (llSaveLocale == null) {
        break missingId;
      }

      id = R.id.ll_save_more;
      LinearLayout llSaveMore = ViewBindings.findChildViewById(rootView, id);
      if (llSaveMore == null) {
        break missingId;
      }

      id = R.id.ll_save_wechat;
      LinearLayout llSaveWechat = ViewBindings.findChildViewById(rootView, id);
      if (llSaveWechat == null) {
        break missingId;
      }

      id = R.id.ll_save_wechat_group;
      LinearLayout llSaveWechatGroup = ViewBindings.findChildViewById(rootView, id);
      if (llSaveWechatGroup == null) {
        break missingId;
      }

      // Here the root is cast to LinearLayout, so this class cannot bind a ConstraintLayout-rooted
      // view and would throw ClassCastException on it.
      return new LayoutShareViewNoWechatBinding((LinearLayout) rootView, llCopyLink,
          llSaveFirendSquare, llSaveLocale, llSaveMore, llSaveWechat, llSaveWechatGroup);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, so the message
    // reads like Missing required view with ID: package:id/ll_copy_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
