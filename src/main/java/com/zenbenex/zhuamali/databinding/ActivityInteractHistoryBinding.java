/*
 * Inflates the interaction-history screen and resolves its refresh layout and history list into
 * final fields. Both inflate overloads end in bind, which looks up the refresh layout first and
 * the list second, throwing with the resource name of the first one missing. The holder gives
 * screen code the root plus both views once both lookups succeed.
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

public final class ActivityInteractHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DramalyRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvInteractHistory;

  /**
   * The constructor takes the list before the refresh layout, the reverse of the field order and
   * of the lookups in bind, so direct callers must pass arguments in this parameter order.
   */
  public ActivityInteractHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvInteractHistory, @NonNull DramalyRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvInteractHistory = rvInteractHistory;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; attaching happens only through addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_interact_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteractHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_layout;
      DramalyRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_interact_history;
      RecyclerView rvInteractHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvInteractHistory == null) {
        break missingId;
      }

      // The arguments follow the constructor's list-then-refresh order; the root must be a
      // ConstraintLayout for the cast to succeed.
      return new ActivityInteractHistoryBinding((ConstraintLayout) rootView, rvInteractHistory,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
