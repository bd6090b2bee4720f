/*
 * Binds the dramaly_recycler_refresh_head layout, keeping only its FrameLayout root. bind checks
 * for the single iv_loading child and throws if it is absent; both inflate overloads run through
 * bind, the single-argument one inflating with no parent.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class DramalyRecyclerRefreshHeadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DramalyRecyclerRefreshHeadBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DramalyRecyclerRefreshHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramalyRecyclerRefreshHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; a caller asking for attachment must supply a
    // parent, which then receives the view through addView.
    View root = inflater.inflate(R.layout.dramaly_recycler_refresh_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramalyRecyclerRefreshHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; iv_loading served only as a
      // presence check and is not stored.
      return new DramalyRecyclerRefreshHeadBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
