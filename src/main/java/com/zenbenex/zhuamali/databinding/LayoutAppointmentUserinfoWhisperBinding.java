/*
 * Binds the whisper user info layout: a bullet chat image, a whisper avatar view and a name text
 * under a ConstraintLayout root. inflate builds the view from its layout resource and passes it to
 * bind. bind checks that each child exists before wrapping the root, and only the root is exposed.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.WhisperAvatarView;

public final class LayoutAppointmentUserinfoWhisperBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutAppointmentUserinfoWhisperBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppointmentUserinfoWhisperBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppointmentUserinfoWhisperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root joins parent through addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_appointment_userinfo_whisper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppointmentUserinfoWhisperBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing ID among iv_bullet_chat, iv_user and tv_name, leaving that
    // ID in id.
    missingId: {
      id = R.id.iv_bullet_chat;
      AppCompatImageView ivBulletChat = ViewBindings.findChildViewById(rootView, id);
      if (ivBulletChat == null) {
        break missingId;
      }

      id = R.id.iv_user;
      // The generic result is assigned to WhisperAvatarView, so a view of another class under
      // iv_user throws ClassCastException instead of the missing-view error.
      WhisperAvatarView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new LayoutAppointmentUserinfoWhisperBinding((ConstraintLayout) rootView);
    }
    // Reached only after a break; the message carries the failed ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
