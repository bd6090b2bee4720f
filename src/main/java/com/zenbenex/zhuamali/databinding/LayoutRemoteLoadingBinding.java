/*
 * Wraps the remote loading layout, whose FrameLayout root is the only view the binding holds. bind
 * does no ID lookups; it checks the root for null and casts it.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbenex.zhuamali.R;

/**
 * A view binding class for the {@code layout/layout_remote_loading} layout file.
 */
public final class LayoutRemoteLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutRemoteLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoteLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoteLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only supplies layout params, and addView attaches the
    // root when requested.
    View root = inflater.inflate(R.layout.layout_remote_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoteLoadingBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast could fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException.
    return new LayoutRemoteLoadingBinding((FrameLayout) rootView);
  }
}
