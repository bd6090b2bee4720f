/*
 * Gives direct access to the eight views of one layout: the FrameLayout root, two
 * ShapeableImageViews and five text views. Callers obtain an instance through inflate or bind.
 * inflate creates the view tree and delegates to bind, which must find every child or throw, so
 * code holding a binding can use each field without null checks.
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
 * Binds item_appointment_chat_whispers, a whisper row: sender and receiver avatars, the whisper, the quoted reply and the time row.
 */
public final class ItemAppointmentChatWhispersBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivProfile;

  @NonNull
  public final ShapeableImageView ivProfileWhisper;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Required like the others; a layout without tv_reply_content cannot be bound.
   */
  @NonNull
  public final AppCompatTextView tvReplyContent;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Argument order matches the field order, and bind passes the views in this order.
   */
  public ItemAppointmentChatWhispersBinding(@NonNull FrameLayout rootView, @NonNull ShapeableImageView ivProfile, @NonNull ShapeableImageView ivProfileWhisper, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvReplyContent, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.ivProfileWhisper = ivProfileWhisper;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvReplyContent = tvReplyContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root FrameLayout, typed as View for the ViewBinding contract.
    return rootView;
  }

  @NonNull
  public static ItemAppointmentChatWhispersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentChatWhispersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching separately below keeps the returned view the
    // layout root.
    View root = inflater.inflate(R.layout.item_appointment_chat_whispers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the lookups search the same tree either way.
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentChatWhispersBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name.
    int id;
    // Seven lookups run in declaration order; a missing view breaks out with id pointing at it,
    // and the code after the block turns that id into an error.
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

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Only reached after all seven children resolved; the root must be a FrameLayout for this
      // cast.
      return new ItemAppointmentChatWhispersBinding((FrameLayout) rootView, ivProfile, ivProfileWhisper, tvContent, tvDate, tvName, tvReplyContent, tvTime);
    }
    // Example: with tv_reply_content absent, the first five lookups succeed, id stays at
    // R.id.tv_reply_content, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers get no compile-time prompt to
    // handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
