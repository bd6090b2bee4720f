/*
 * Binds widget_dramaly_anniversary_view, which has a FrameLayout root and requires only a child
 * ImageView with ID iv_content. The inflate overloads delegate to bind, and the resulting binding
 * holds only the root.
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

public final class WidgetDramalyAnniversaryViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public WidgetDramalyAnniversaryViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDramalyAnniversaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDramalyAnniversaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so only attachToParent decides whether the
    // root is added to parent. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.widget_dramaly_anniversary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDramalyAnniversaryViewBinding bind(@NonNull View rootView) {
    int id;
    // If iv_content is not found, the labeled break skips the constructor and the error names that
    // ID.
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout; otherwise this cast throws ClassCastException.
      return new WidgetDramalyAnniversaryViewBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
