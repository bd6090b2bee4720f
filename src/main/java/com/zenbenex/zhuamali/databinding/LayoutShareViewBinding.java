/*
 * Binds the share panel layout, a ConstraintLayout holding six LinearLayout entries that bind
 * looks up by id and stores as fields. inflate always routes through bind, and bind builds the
 * object only after all six lookups succeed, so no field is ever null. The same ids are bound by
 * LayoutShareViewNoWechatBinding, which differs in having a LinearLayout root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class LayoutShareViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCopyLink;

  /**
   * Filled from the view whose id is ll_save_firend_square; the field name and the id are spelled
   * differently, so searching the layout by the field name finds nothing.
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

  public LayoutShareViewBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while still letting parent supply layout params;
    // attaching, if asked, is done by addView below and throws if parent is null.
    View root = inflater.inflate(R.layout.layout_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_copy_link;
      LinearLayout llCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLink == null) {
        break missingId;
      }

      // Lookup order sets which id the exception reports: with ll_copy_link present and both
      // ll_save_firend_square and ll_save_more absent, the message names ll_save_firend_square.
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

      // The cast requires a ConstraintLayout root; the found children are passed in the
      // constructor's parameter order, which matches the lookup order.
      return new LayoutShareViewBinding((ConstraintLayout) rootView, llCopyLink, llSaveFirendSquare,
          llSaveLocale, llSaveMore, llSaveWechat, llSaveWechatGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
