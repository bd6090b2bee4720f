/*
 * Exposes the refresh layout and list of the activity_appointment_ranking_list layout as final
 * fields over a ConstraintLayout root. Both inflate overloads end in bind, which requires both IDs
 * and throws naming whichever is missing first.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DramalyRefreshLayout;

public final class ActivityAppointmentRankingListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DramalyRefreshLayout drlRank;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Takes the list before the refresh layout, the reverse of field and lookup order, so callers
   * must match this parameter order rather than the fields.
   */
  public ActivityAppointmentRankingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull DramalyRefreshLayout drlRank) {
    this.rootView = rootView;
    this.drlRank = drlRank;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root for bind. A true attachToParent with a
    // null parent throws when addView is called.
    View root = inflater.inflate(R.layout.activity_appointment_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentRankingListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported below.
    int id;
    // drl_rank is checked first, so a layout missing both views reports drl_rank in the error
    // message.
    missingId: {
      id = R.id.drl_rank;
      DramalyRefreshLayout drlRank = ViewBindings.findChildViewById(rootView, id);
      if (drlRank == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Arguments follow the constructor's list-then-refresh order.
      return new ActivityAppointmentRankingListBinding((ConstraintLayout) rootView, rvList,
          drlRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
