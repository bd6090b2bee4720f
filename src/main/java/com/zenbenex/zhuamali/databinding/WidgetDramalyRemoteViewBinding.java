/*
 * Binds widget_dramaly_remote_view, a FrameLayout root that must contain an iv_content ImageView.
 * Both inflate overloads finish in bind, and the result wraps only the root.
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

public final class WidgetDramalyRemoteViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public WidgetDramalyRemoteViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDramalyRemoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDramalyRemoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes layout params unless
    // attachToParent asks for addView below.
    View root = inflater.inflate(R.layout.widget_dramaly_remote_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDramalyRemoteViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup for iv_content breaks to the error path, which turns the ID into its resource
    // name for the exception.
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a FrameLayout.
      return new WidgetDramalyRemoteViewBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
