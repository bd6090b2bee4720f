/*
 * Binds activity_system_message_center: inflate builds the tree, and bind requires a refresh
 * layout and a RecyclerView under the ConstraintLayout root. If either is absent, bind throws a
 * NullPointerException naming the first absent ID.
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

public final class ActivitySystemMessageCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DramalyRefreshLayout drlRoot;

  @NonNull
  public final RecyclerView rvRoot;

  /**
   * The constructor takes rvRoot before drlRoot, unlike the field order, so callers must pass
   * arguments in this order, as bind does.
   */
  public ActivitySystemMessageCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRoot, @NonNull DramalyRefreshLayout drlRoot) {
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
  public static ActivitySystemMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the return value. Attaching is done by hand,
    // so bind receives that root rather than parent.
    View root = inflater.inflate(R.layout.activity_system_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageCenterBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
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

      return new ActivitySystemMessageCenterBinding((ConstraintLayout) rootView, rvRoot, drlRoot);
    }
    // Reached only through a break. getResourceName gives a full name in package:type/entry form,
    // for example one ending in id/rv_root when the RecyclerView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
