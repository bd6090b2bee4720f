/*
 * Gives typed access to the profile header layout: a ConstraintLayout root holding a flexbox of
 * tags, a gender icon, a shapeable avatar image, and name and school labels. The inflate overloads
 * inflate the layout and delegate to bind. bind checks the five children in a fixed order and
 * builds the binding only when all are present. If any is absent, it throws a NullPointerException
 * that names the first missing ID.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

/**
 * A view binding class for the {@code layout/layout_profile_header} layout file.
 */
public final class LayoutProfileHeaderBinding implements ViewBinding {
  /**
   * Root of the header; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The tag layout of this profile.
   */
  @NonNull
  public final FlexboxLayout flbTags;

  /**
   * The gender icon of this profile.
   */
  @NonNull
  public final ImageView genderIcon;

  /**
   * The avatar of this profile.
   */
  @NonNull
  public final ShapeableImageView sivAvatar;

  /**
   * The name label of this profile.
   */
  @NonNull
  public final TextView tvName;

  /**
   * The school label of this profile.
   */
  @NonNull
  public final TextView tvSchool;

  /**
   * The ivGender argument is stored in the genderIcon field. bind finds that view by
   * R.id.iv_gender, so the field name and the layout ID differ.
   */
  public LayoutProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flbTags, @NonNull ImageView ivGender,
      @NonNull ShapeableImageView sivAvatar, @NonNull TextView tvName,
      @NonNull TextView tvSchool) {
    this.rootView = rootView;
    this.flbTags = flbTags;
    this.genderIcon = ivGender;
    this.sivAvatar = sivAvatar;
    this.tvName = tvName;
    this.tvSchool = tvSchool;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added by addView when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: each lookup sets id first, so a break leaves id on the failed child. For
    // example, with flb_tags and iv_gender present and siv_avatar missing, the throw reports
    // siv_avatar and tv_name is never looked up.
    missingId: {
      id = R.id.flb_tags;
      FlexboxLayout flbTags = ViewBindings.findChildViewById(rootView, id);
      if (flbTags == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.siv_avatar;
      ShapeableImageView sivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException once all
      // children have been found.
      return new LayoutProfileHeaderBinding((ConstraintLayout) rootView, flbTags, ivGender,
          sivAvatar, tvName, tvSchool);
    }
    // The resource name turns the failing ID into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
