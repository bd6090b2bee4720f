/*
 * Inflates the group-list screen and resolves its child views into final fields: a create-group
 * container, the group list and the refresh layout wrapping it. Both inflate overloads funnel into
 * bind, which checks the required IDs in a fixed order and builds the holder only if every lookup
 * succeeds. A layout missing any required view fails at bind time with that view's resource name
 * rather than leaving a null field for later code.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityGroupListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCreateGroup;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final SmartRefreshLayout srGroup;

  public ActivityGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llCreateGroup, @NonNull RecyclerView rvGroup,
      @NonNull SmartRefreshLayout srGroup) {
    this.rootView = rootView;
    this.llCreateGroup = llCreateGroup;
    this.rvGroup = rvGroup;
    this.srGroup = srGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false still passes the parent, so the root receives layout params sized for
    // that parent without being added to it.
    View root = inflater.inflate(R.layout.activity_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_create_group;
      LinearLayout llCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (llCreateGroup == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      // Lookups run in this order, so when several views are absent only the first in the sequence
      // is reported.
      id = R.id.sr_group;
      SmartRefreshLayout srGroup = ViewBindings.findChildViewById(rootView, id);
      if (srGroup == null) {
        break missingId;
      }

      // tv_create_group is required like the others, so bind throws if the layout lacks it, yet no
      // field keeps it; code that needs that view must look it up from the root itself.
      id = R.id.tv_create_group;
      TextView tvCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateGroup == null) {
        break missingId;
      }

      return new ActivityGroupListBinding((ConstraintLayout) rootView, llCreateGroup, rvGroup,
          srGroup);
    }
    // Example: if rv_group is absent, the break happens with id equal to R.id.rv_group, and the
    // message ends with a resource name whose entry part is id/rv_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
