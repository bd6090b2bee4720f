/*
 * Wraps the empty-state layout for the message center, which has no child views to bind. Both
 * inflate overloads inflate R.layout.layout_message_center_empty_view and pass its root to bind,
 * which only checks it for null and casts it.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbenex.zhuamali.R;

/**
 * 通知中心空 View Binding
 */
public final class LayoutMessageCenterEmptyViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public LayoutMessageCenterEmptyViewBinding(@NonNull LinearLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMessageCenterEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageCenterEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned view is the layout's own root. Attaching is
    // done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_message_center_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageCenterEmptyViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not a LinearLayout.
    return new LayoutMessageCenterEmptyViewBinding((LinearLayout) rootView);
  }
}
