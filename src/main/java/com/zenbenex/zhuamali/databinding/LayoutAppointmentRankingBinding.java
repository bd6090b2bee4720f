/*
 * Binds the appointment ranking layout, which holds three ranking slots with an avatar, name and
 * time view each, plus a name label and a ranking container. The inflate overloads inflate the
 * layout resource and hand the root to bind; bind can also be called directly on a view that is
 * already inflated. bind resolves every required child by ID. It then returns a binding holding
 * the resolved views, or throws an exception naming the first ID it could not find. All fields are
 * final and are set once in the constructor.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.grouptool.widget.TimeTextView;

public final class LayoutAppointmentRankingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFirst;

  /**
   * Holds the same object as rootView, because bind casts the root view once for this field and
   * once more for rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clSecond;

  @NonNull
  public final ConstraintLayout clThird;

  /**
   * Filled from iv_user_profile_1; the 2 and 3 fields come from the IDs with the matching suffix,
   * as do tvName1 to tvName3 and tvTime1 to tvTime3.
   */
  @NonNull
  public final ShapeableImageView ivUserProfile1;

  @NonNull
  public final ShapeableImageView ivUserProfile2;

  @NonNull
  public final ShapeableImageView ivUserProfile3;

  @NonNull
  public final LinearLayout llRankingContainer;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  /**
   * Uses the project's TimeTextView type, bound from tv_time_1; tvTime2 and tvTime3 come from
   * tv_time_2 and tv_time_3.
   */
  @NonNull
  public final TimeTextView tvTime1;

  @NonNull
  public final TimeTextView tvTime2;

  @NonNull
  public final TimeTextView tvTime3;

  /**
   * Stores the views exactly as given, with no checks of its own; bind is the path that guarantees
   * each argument was found.
   */
  public LayoutAppointmentRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFirst, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clSecond, @NonNull ConstraintLayout clThird,
      @NonNull ShapeableImageView ivUserProfile1, @NonNull ShapeableImageView ivUserProfile2,
      @NonNull ShapeableImageView ivUserProfile3, @NonNull LinearLayout llRankingContainer,
      @NonNull AppCompatTextView tvName, @NonNull TextView tvName1, @NonNull TextView tvName2,
      @NonNull TextView tvName3, @NonNull TimeTextView tvTime1, @NonNull TimeTextView tvTime2,
      @NonNull TimeTextView tvTime3) {
    this.rootView = rootView;
    this.clFirst = clFirst;
    this.rootLayout = rootLayout;
    this.clSecond = clSecond;
    this.clThird = clThird;
    this.ivUserProfile1 = ivUserProfile1;
    this.ivUserProfile2 = ivUserProfile2;
    this.ivUserProfile3 = ivUserProfile3;
    this.llRankingContainer = llRankingContainer;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
  }

  /**
   * Returns the ConstraintLayout root, the view a caller attaches to the screen.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static LayoutAppointmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppointmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build the root's LayoutParams
    // from parent without adding it; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.layout_appointment_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppointmentRankingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the resource ID of
    // the failed lookup, which the code after the block turns into the error message.
    int id;
    // Each break leaves the block at once, so lookups run in order and stop at the first missing
    // child; for example, if cl_second is absent, cl_third and every later ID is never searched
    // and the message names cl_second.
    missingId: {
      id = R.id.cl_first;
      // findChildViewById searches the root's descendants for the ID and yields null when none
      // matches.
      ConstraintLayout clFirst = ViewBindings.findChildViewById(rootView, id);
      if (clFirst == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root isn't a ConstraintLayout, before
      // any later lookup runs.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.cl_second;
      ConstraintLayout clSecond = ViewBindings.findChildViewById(rootView, id);
      if (clSecond == null) {
        break missingId;
      }

      id = R.id.cl_third;
      ConstraintLayout clThird = ViewBindings.findChildViewById(rootView, id);
      if (clThird == null) {
        break missingId;
      }

      id = R.id.iv_bg_1;
      AppCompatImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.iv_bg_2;
      AppCompatImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.iv_bg_3;
      AppCompatImageView ivBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg3 == null) {
        break missingId;
      }

      id = R.id.iv_user_profile_1;
      com.google.android.material.imageview.ShapeableImageView ivUserProfile1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfile1 == null) {
        break missingId;
      }

      id = R.id.iv_user_profile_2;
      com.google.android.material.imageview.ShapeableImageView ivUserProfile2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfile2 == null) {
        break missingId;
      }

      id = R.id.iv_user_profile_3;
      com.google.android.material.imageview.ShapeableImageView ivUserProfile3 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfile3 == null) {
        break missingId;
      }

      id = R.id.ll_ranking_container;
      LinearLayout llRankingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRankingContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name_3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tv_time_1;
      TimeTextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time_2;
      TimeTextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.tv_time_3;
      TimeTextView tvTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3 == null) {
        break missingId;
      }

      // The root is cast again here, so the constructor receives one object as both rootView and
      // rootLayout.
      return new LayoutAppointmentRankingBinding((ConstraintLayout) rootView, clFirst, rootLayout,
          clSecond, clThird, ivUserProfile1, ivUserProfile2, ivUserProfile3, llRankingContainer,
          tvName, tvName1, tvName2, tvName3, tvTime1, tvTime2, tvTime3);
    }
    // Reached only through a break; getResourceName renders the integer ID as a full
    // package:type/entry name, so the message identifies the child by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an unchecked NullPointerException at bind time, so a missing child fails here
    // instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
