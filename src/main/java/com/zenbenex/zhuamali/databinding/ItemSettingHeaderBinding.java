/*
 * Wraps item_setting_header, a FrameLayout root with seven required children looked up by id. Both
 * inflate overloads delegate to bind, which checks the children in a fixed order and stops at the
 * first absent one. Only six children become fields; the copy icon under iv_drama_id_copy is
 * checked but not kept.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemSettingHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final LinearLayout dramaIdLayout;

  @NonNull
  public final TextView dramaId;

  @NonNull
  public final TextView tvExpiredTime;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView ivVip;

  /**
   * The constructor takes the VIP image second, right after the avatar, unlike the field order, so
   * callers must match this parameter order, as bind does.
   */
  public ItemSettingHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull ImageView vip,
      @NonNull LinearLayout dramaIdLayout, @NonNull TextView dramaId,
      @NonNull TextView expiredTime, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dramaIdLayout = dramaIdLayout;
    this.dramaId = dramaId;
    this.tvExpiredTime = expiredTime;
    this.name = name;
    this.ivVip = vip;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; the view is added below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingHeaderBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its id.
    int id;
    // A break leaves id holding the id of the child that was missing, so the lookup order decides
    // which id is reported when several are absent: if both tv_name and iv_vip are missing, iv_vip
    // is named.
    missingId: {
      id = R.id.iv_avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_drama_id_copy;
      ImageView ivDramaIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivDramaIdCopy == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.ll_drama_id;
      LinearLayout dramaIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (dramaIdLayout == null) {
        break missingId;
      }

      id = R.id.tv_drama_id;
      TextView dramaId = ViewBindings.findChildViewById(rootView, id);
      if (dramaId == null) {
        break missingId;
      }

      id = R.id.tv_expired_time;
      TextView expiredTime = ViewBindings.findChildViewById(rootView, id);
      if (expiredTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with vip third, and the root is cast to
      // FrameLayout.
      return new ItemSettingHeaderBinding((FrameLayout) rootView, avatar, vip, dramaIdLayout,
          dramaId, expiredTime, name);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
