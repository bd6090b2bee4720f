/*
 * Binds the activity_buy_history layout, keeping its LinearLayout root, a refresh layout and a
 * list. Inflation passes the unattached root to bind, which requires drl_root and rv_root and
 * throws naming the first one it cannot find.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DramalyRefreshLayout;

public final class ActivityBuyHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DramalyRefreshLayout drlRoot;

  @NonNull
  public final RecyclerView rvRoot;

  /**
   * Unlike the other list bindings here, parameters follow field order, refresh layout first.
   */
  public ActivityBuyHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull DramalyRefreshLayout drlRoot, @NonNull RecyclerView rvRoot) {
    this.rootView = rootView;
    this.drlRoot = drlRoot;
    this.rvRoot = rvRoot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned view the layout's root. The explicit addView then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_buy_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported below.
    int id;
    // drl_root is checked before rv_root, so with both missing the error names drl_root.
    missingId: {
      id = R.id.drl_root;
      DramalyRefreshLayout drlRoot = ViewBindings.findChildViewById(rootView, id);
      if (drlRoot == null) {
        break missingId;
      }

      id = R.id.rv_root;
      RecyclerView rvRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvRoot == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityBuyHistoryBinding((LinearLayout) rootView, drlRoot, rvRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
