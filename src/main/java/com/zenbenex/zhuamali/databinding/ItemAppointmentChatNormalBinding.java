/*
 * Wraps one inflated layout whose root is a FrameLayout and exposes its avatar image and four text
 * views as final fields. Both inflate overloads funnel into bind, which resolves the five children
 * in a fixed order. bind builds the binding only when all of them are present; otherwise it
 * throws, naming the first one missing.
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
 * Binds item_appointment_chat_normal, one bullet (danmaku) text row of the appointment room: avatar, name, content and the time row.
 */
public final class ItemAppointmentChatNormalBinding implements ViewBinding {
  /**
   * The same view given to bind; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivProfile;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Plain field assignment; no lookups or checks happen here.
   */
  public ItemAppointmentChatNormalBinding(@NonNull FrameLayout rootView, @NonNull ShapeableImageView ivProfile, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentChatNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentChatNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached by hand, so bind always receives the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.item_appointment_chat_normal, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentChatNormalBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name.
    int id;
    // Lookup order is iv_profile, tv_content, tv_date, tv_name, tv_time; the first null stops the
    // search and id keeps its value.
    missingId: {
      id = R.id.iv_profile;
      ShapeableImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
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

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root cast requires a FrameLayout root.
      return new ItemAppointmentChatNormalBinding((FrameLayout) rootView, ivProfile, tvContent, tvDate, tvName, tvTime);
    }
    // Example: a layout missing both tv_date and tv_time reports tv_date, since it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
