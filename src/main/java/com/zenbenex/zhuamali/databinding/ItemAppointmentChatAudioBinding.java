/*
 * Binds item_appointment_chat_audio, exposing an audio state image, a profile image and two text
 * views under a FrameLayout root. inflate builds the tree and calls bind, which checks seven ids
 * in order and stops at the first one missing. Only four child views are kept; cl_root, tv_date
 * and tv_time must exist but have no fields.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemAppointmentChatAudioBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView audioState;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final ShapeableImageView profile;

  /**
   * content and name share a type, so swapping them at a call site compiles but binds the wrong
   * text views.
   */
  public ItemAppointmentChatAudioBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView audioState, @NonNull ShapeableImageView profile,
      @NonNull AppCompatTextView content, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.audioState = audioState;
    this.profile = profile;
    this.content = content;
    this.name = name;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentChatAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentChatAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind receives the layout root; when attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_appointment_chat_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentChatAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // cl_root is checked for presence only; tv_date and tv_time below are handled the same way.
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.iv_audio_state;
      AppCompatImageView audioState = ViewBindings.findChildViewById(rootView, id);
      if (audioState == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ShapeableImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The bound root must be a FrameLayout. The arguments follow the constructor's order, not
      // the field order.
      return new ItemAppointmentChatAudioBinding((FrameLayout) rootView, audioState, profile,
          content, name);
    }
    // id holds the first missing id. For example, a tree lacking tv_date but having everything
    // before it reports tv_date, and tv_name and tv_time are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
