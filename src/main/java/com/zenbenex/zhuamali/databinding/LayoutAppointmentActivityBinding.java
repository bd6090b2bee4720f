/*
 * Binds layout_appointment_activity, whose root ConstraintLayout doubles as the appointment
 * container. inflate builds the tree and delegates to bind, which finds six children by ID and
 * stores all of them as public fields next to the root. Any absent child makes bind throw instead
 * of returning a partly filled binding.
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

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.grouptool.widget.TimeTextView;

public final class LayoutAppointmentActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root cast, not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout clAppointmentContainer;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TimeTextView tvTime;

  @NonNull
  public final TextView tvTipsCount;

  @NonNull
  public final View vTipsCount;

  /**
   * Takes every view already resolved; it performs no lookup or checks of its own.
   */
  public LayoutAppointmentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAppointmentContainer, @NonNull AppCompatImageView ivRank,
      @NonNull LinearLayout llContainer, @NonNull AppCompatTextView tvName,
      @NonNull TimeTextView tvTime, @NonNull TextView tvTipsCount, @NonNull View vTipsCount) {
    this.rootView = rootView;
    this.clAppointmentContainer = clAppointmentContainer;
    this.ivRank = ivRank;
    this.llContainer = llContainer;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTipsCount = tvTipsCount;
    this.vTipsCount = vTipsCount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppointmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppointmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added with addView only when attachToParent is true; a null
    // parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_appointment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppointmentActivityBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before IDs are checked.
    ConstraintLayout clAppointmentContainer = (ConstraintLayout) rootView;

    int id;
    // Lookups go in field order, iv_rank first, and the first null breaks out with id holding that
    // ID; e.g. if ll_container is missing, tv_name and the rest are never searched.
    missingId: {
      id = R.id.iv_rank;
      AppCompatImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      // The result is cast to TimeTextView on assignment, so a different view type under tv_time
      // throws ClassCastException.
      TimeTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tips_count;
      TextView tvTipsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsCount == null) {
        break missingId;
      }

      id = R.id.v_tips_count;
      View vTipsCount = ViewBindings.findChildViewById(rootView, id);
      if (vTipsCount == null) {
        break missingId;
      }

      return new LayoutAppointmentActivityBinding((ConstraintLayout) rootView,
          clAppointmentContainer, ivRank, llContainer, tvName, tvTime, tvTipsCount, vTipsCount);
    }
    // Turns the recorded ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
