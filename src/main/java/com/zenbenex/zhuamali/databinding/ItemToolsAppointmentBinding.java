/*
 * Binds a tools appointment item whose FrameLayout root holds a background image and two
 * sub-layouts. bind finds each sub-layout's root view by id and wraps it in its own binding class,
 * so callers reach the sub-layouts' views through activityBinding and rankingBinding. inflate
 * builds the tree and calls bind, and bind throws naming the first required id it cannot find.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemToolsAppointmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LayoutAppointmentActivityBinding activityBinding;

  /**
   * Refers to the same FrameLayout object as rootLayout, because both are taken from rootView.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final LayoutAppointmentRankingBinding rankingBinding;

  public ItemToolsAppointmentBinding(@NonNull FrameLayout rootLayout,
      @NonNull LayoutAppointmentActivityBinding activityBinding,
      @NonNull FrameLayout containerLayout, @NonNull AppCompatImageView ivBg,
      @NonNull LayoutAppointmentRankingBinding rankingBinding) {
    this.rootLayout = rootLayout;
    this.activityBinding = activityBinding;
    this.containerLayout = containerLayout;
    this.ivBg = ivBg;
    this.rankingBinding = rankingBinding;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemToolsAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolsAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout's own root, which bind needs;
    // attaching is a separate, optional step.
    View root = inflater.inflate(R.layout.item_tools_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolsAppointmentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // A break from any lookup lands on the error path with id still naming the view that was not
    // found.
    missingId: {
      id = R.id.activity;
      // This is looked up as a plain View because its contents are handled by
      // LayoutAppointmentActivityBinding.bind rather than here.
      View activity = ViewBindings.findChildViewById(rootView, id);
      if (activity == null) {
        break missingId;
      }
      // The nested bind runs before iv_bg is looked up, so its outcome comes before any check of
      // the later ids.
      LayoutAppointmentActivityBinding activityBinding = LayoutAppointmentActivityBinding.bind(activity);

      // Throws ClassCastException if the root is not a FrameLayout; the same object is passed
      // again as rootLayout below.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ranking;
      View ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }
      // The ranking view is wrapped the same way as the activity view, through its own binding's
      // bind.
      LayoutAppointmentRankingBinding rankingBinding = LayoutAppointmentRankingBinding.bind(ranking);

      return new ItemToolsAppointmentBinding((FrameLayout) rootView, activityBinding,
          containerLayout, ivBg, rankingBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
