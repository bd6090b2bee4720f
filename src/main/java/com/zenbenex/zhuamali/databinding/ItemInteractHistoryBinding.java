/*
 * Binds item_interact_history, a ConstraintLayout row that must contain nine child ids. bind walks
 * them in a fixed order, stops at the first absent one, and throws a NullPointerException with its
 * resource name. When all nine are found it builds the binding from the root and eight of them,
 * and ll_content is only checked. The public final fields then give callers direct access to those
 * eight views without further lookups.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemInteractHistoryBinding implements ViewBinding {

  @NonNull
  public static ItemInteractHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root gets no parent-built LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInteractHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // false makes the inflater return the inflated root, not parent, which bind needs. A non-null
    // parent still supplies layout params.
    View rootView = inflater.inflate(R.layout.item_interact_history, root, false);
    // attachToRoot true requires a non-null root, since addView is called on it.
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemInteractHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported. If siv_avatar and tv_time are both absent, the
    // message names siv_avatar, because it is checked fourth and tv_time ninth.
    missingId: {
      // ll_content is checked like the others, but the constructor takes no LinearLayout, so the
      // binding offers no field for it.
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.mb_type;
      // mb_type is looked up as a TextView, so any TextView subclass under that id passes and is
      // stored as a TextView.
      TextView mbType = ViewBindings.findChildViewById(rootView, id);
      if (mbType == null) {
        break missingId;
      }

      id = R.id.rl_right_icon;
      RelativeLayout rlRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlRightIcon == null) {
        break missingId;
      }

      id = R.id.siv_avatar;
      ShapeableImageView sivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sivAvatar == null) {
        break missingId;
      }

      id = R.id.siv_right_icon;
      ShapeableImageView sivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (sivRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_right_content;
      TextView tvRightContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRightContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Arguments follow the field order. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemInteractHistoryBinding((ConstraintLayout) rootView, mbType, rlRightIcon,
          sivAvatar, sivRightIcon, tvContent, tvName, tvRightContent, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final ConstraintLayout rootView;

  public final TextView mbType;

  public final RelativeLayout rlRightIcon;

  public final ShapeableImageView sivAvatar;

  public final ShapeableImageView sivRightIcon;

  public final TextView tvContent;

  public final TextView tvName;

  public final TextView tvRightContent;

  public final TextView tvTime;

  public ItemInteractHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mbType,
      @NonNull RelativeLayout rlRightIcon, @NonNull ShapeableImageView sivAvatar,
      @NonNull ShapeableImageView sivRightIcon, @NonNull TextView tvContent,
      @NonNull TextView tvName, @NonNull TextView tvRightContent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.mbType = mbType;
    this.rlRightIcon = rlRightIcon;
    this.sivAvatar = sivAvatar;
    this.sivRightIcon = sivRightIcon;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvRightContent = tvRightContent;
    this.tvTime = tvTime;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
