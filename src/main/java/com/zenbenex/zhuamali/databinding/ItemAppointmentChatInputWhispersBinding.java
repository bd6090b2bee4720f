/*
 * Holds typed references to the root FrameLayout and four child views of one layout, so callers
 * reach them without their own lookups. inflate builds the tree and hands it to bind. bind looks
 * up each child in turn and either returns a binding with every field set or throws, so a binding
 * never holds a null view.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

/**
 * Binds item_appointment_chat_input_whispers, the input bubble of a new whisper: own avatar and name, the receiver's avatar and the text.
 */
public final class ItemAppointmentChatInputWhispersBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivProfile;

  @NonNull
  public final ShapeableImageView ivProfileWhisper;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Stores the views as given without checks; bind is the path that guarantees they are non-null.
   */
  public ItemAppointmentChatInputWhispersBinding(@NonNull FrameLayout rootView, @NonNull ShapeableImageView ivProfile, @NonNull ShapeableImageView ivProfileWhisper, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.ivProfileWhisper = ivProfileWhisper;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentChatInputWhispersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root; the caller sets them
    // when adding the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentChatInputWhispersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because inflating attached would return the parent rather
    // than the layout root that bind needs.
    View root = inflater.inflate(R.layout.item_appointment_chat_input_whispers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentChatInputWhispersBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing child's id;
    // only finding all four children reaches the return.
    missingId: {
      id = R.id.iv_profile;
      ShapeableImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile_whisper;
      ShapeableImageView ivProfileWhisper = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileWhisper == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a FrameLayout throws ClassCastException
      // here.
      return new ItemAppointmentChatInputWhispersBinding((FrameLayout) rootView, ivProfile, ivProfileWhisper, tvContent, tvName);
    }
    // Example: if tv_content is absent, iv_profile and iv_profile_whisper are found first, id is
    // left at R.id.tv_content, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
