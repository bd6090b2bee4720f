/*
 * Binds the activity_store layout, exposing its FrameLayout root together with a refresh layout,
 * an image view and a RecyclerView found by ID. The inflate overloads build the tree and hand it
 * to bind. bind looks up the three children in order and builds the binding only when all are
 * present; otherwise it throws with the name of the first missing ID.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DramalyRefreshLayout;
import com.zenbenex.zhuamali.widget.SuperPAGImageView;

public final class ActivityStoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DramalyRefreshLayout drlRoot;

  @NonNull
  public final SuperPAGImageView pagView;

  @NonNull
  public final RecyclerView rvRoot;

  public ActivityStoreBinding(@NonNull FrameLayout rootView, @NonNull DramalyRefreshLayout drlRoot,
      @NonNull SuperPAGImageView pagView, @NonNull RecyclerView rvRoot) {
    this.rootView = rootView;
    this.drlRoot = drlRoot;
    this.pagView = pagView;
    this.rvRoot = rvRoot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attaching, so it returns the layout root, which bind
    // then casts; parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // The labelled block lets any null lookup jump past the constructor call, and id still holds
    // the ID that failed. For example, if pag_view is absent, id equals R.id.pag_view when the
    // block is left.
    missingId: {
      id = R.id.drl_root;
      DramalyRefreshLayout drlRoot = ViewBindings.findChildViewById(rootView, id);
      if (drlRoot == null) {
        break missingId;
      }

      id = R.id.pag_view;
      SuperPAGImageView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.rv_root;
      RecyclerView rvRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvRoot == null) {
        break missingId;
      }

      return new ActivityStoreBinding((FrameLayout) rootView, drlRoot, pagView, rvRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
