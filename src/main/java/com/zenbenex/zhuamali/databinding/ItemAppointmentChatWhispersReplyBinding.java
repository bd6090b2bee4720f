/*
 * Binds one layout whose FrameLayout root holds an editable input, two avatar images and two text
 * views, and exposes each of them as a final field. inflate creates the tree and delegates to
 * bind. bind resolves the children one by one and throws on the first absent one, so a returned
 * binding always has all five views.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

/**
 * Binds item_appointment_chat_whispers_reply, the input bubble for replying to a whisper: both avatars, the quoted whisper and the reply text.
 */
public final class ItemAppointmentChatWhispersReplyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The only editable view here; bind resolves it first.
   */
  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final ShapeableImageView ivProfile;

  @NonNull
  public final ShapeableImageView ivProfileWhisper;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvReplyContent;

  /**
   * Assigns fields only, with no lookup or validation.
   */
  public ItemAppointmentChatWhispersReplyBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText etInput, @NonNull ShapeableImageView ivProfile, @NonNull ShapeableImageView ivProfileWhisper, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvReplyContent) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivProfile = ivProfile;
    this.ivProfileWhisper = ivProfileWhisper;
    this.tvName = tvName;
    this.tvReplyContent = tvReplyContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentChatWhispersReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentChatWhispersReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root itself; attaching, when asked
    // for, happens next.
    View root = inflater.inflate(R.layout.item_appointment_chat_whispers_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentChatWhispersReplyBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name.
    int id;
    // Order is et_input, iv_profile, iv_profile_whisper, tv_name, tv_reply_content; id always
    // holds the id being checked, so a break leaves it at the missing one.
    missingId: {
      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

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

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reply_content;
      AppCompatTextView tvReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyContent == null) {
        break missingId;
      }

      // Because of the root cast, a non-FrameLayout root fails here with ClassCastException rather
      // than with the missing-view error.
      return new ItemAppointmentChatWhispersReplyBinding((FrameLayout) rootView, etInput, ivProfile, ivProfileWhisper, tvName, tvReplyContent);
    }
    // Example: a layout without et_input fails on the first lookup and reports et_input even if
    // other views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
