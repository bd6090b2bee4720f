/*
 * Binds the layout_remote_widget_adapter_flipper layout, whose root is itself an
 * AdapterViewFlipper, so no children are looked up. inflate feeds bind, which only checks for null
 * and casts.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbenex.zhuamali.R;

public final class LayoutRemoteWidgetAdapterFlipperBinding implements ViewBinding {
  @NonNull
  public final AdapterViewFlipper rootView;

  public LayoutRemoteWidgetAdapterFlipperBinding(@NonNull AdapterViewFlipper rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoteWidgetAdapterFlipperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoteWidgetAdapterFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the flipper itself, which is the view bind expects.
    View root = inflater.inflate(R.layout.layout_remote_widget_adapter_flipper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoteWidgetAdapterFlipperBinding bind(@NonNull View rootView) {
    // A null argument is rejected explicitly with a NullPointerException whose message is
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null root that is not an AdapterViewFlipper fails here with ClassCastException.
    return new LayoutRemoteWidgetAdapterFlipperBinding((AdapterViewFlipper) rootView);
  }
}
