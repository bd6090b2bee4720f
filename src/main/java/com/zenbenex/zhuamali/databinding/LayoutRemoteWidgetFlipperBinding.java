/*
 * Binds the layout_remote_widget_flipper layout, whose ViewFlipper root is the binding's only
 * view. bind performs a null check and a cast, with no child lookups.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbenex.zhuamali.R;

public final class LayoutRemoteWidgetFlipperBinding implements ViewBinding {
  @NonNull
  public final ViewFlipper rootView;

  public LayoutRemoteWidgetFlipperBinding(@NonNull ViewFlipper rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoteWidgetFlipperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoteWidgetFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root comes back because attach is false. When attachToParent is true, the
    // root is added to the parent afterwards.
    View root = inflater.inflate(R.layout.layout_remote_widget_flipper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoteWidgetFlipperBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a ViewFlipper root; anything else throws ClassCastException.
    return new LayoutRemoteWidgetFlipperBinding((ViewFlipper) rootView);
  }
}
