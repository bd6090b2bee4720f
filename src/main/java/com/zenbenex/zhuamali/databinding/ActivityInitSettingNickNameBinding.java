/*
 * Inflates the initial nickname-setup screen and resolves its name input, avatar image, counter
 * text and send text into final fields. Both inflate overloads end in bind, which checks the four
 * IDs in a fixed order and returns a holder only when every one is found. Any missing view makes
 * bind throw with that view's resource name, so screen code can rely on all four fields being
 * non-null.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ActivityInitSettingNickNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSend;

  public ActivityInitSettingNickNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etName, @NonNull ShapeableImageView ivAvatar,
      @NonNull TextView tvNumber, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivAvatar = ivAvatar;
    this.tvNumber = tvNumber;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitSettingNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitSettingNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; the root is attached by the
    // explicit addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_init_setting_nick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitSettingNickNameBinding bind(@NonNull View rootView) {
    int id;
    // The order is et_name, iv_avatar, tv_number, tv_send; if both the avatar and send views were
    // missing, only iv_avatar would be reported because id still holds it at the break.
    missingId: {
      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // All four lookups succeeded here; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ActivityInitSettingNickNameBinding((ConstraintLayout) rootView, etName, ivAvatar,
          tvNumber, tvSend);
    }
    // getResourceName converts the numeric id into its package, type and entry name so the message
    // shows which layout view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
