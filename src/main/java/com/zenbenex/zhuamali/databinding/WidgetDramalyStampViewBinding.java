/*
 * Binds widget_dramaly_stamp_view, which has a FrameLayout root that must hold an ImageView with
 * ID iv_content. bind checks for that child, and the binding exposes only the root.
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

public final class WidgetDramalyStampViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public WidgetDramalyStampViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDramalyStampViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload inflates with no parent, so the root gets no parent-derived
    // layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDramalyStampViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_dramaly_stamp_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDramalyStampViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing iv_content exits the labeled block and ends in a NullPointerException naming that
    // ID.
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      return new WidgetDramalyStampViewBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
