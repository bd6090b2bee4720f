/*
 * Binds the layout_remote_tools_container layout around its FrameLayout root, with the same shape
 * as the anniversary binding. inflate feeds bind, which needs an iv_image descendant and otherwise
 * throws a NullPointerException naming it.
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

public final class LayoutRemoteToolsContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutRemoteToolsContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored FrameLayout, typed as View because that is the return type ViewBinding
    // declares.
    return rootView;
  }

  @NonNull
  public static LayoutRemoteToolsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoteToolsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; the returned view is the layout
    // root either way.
    View root = inflater.inflate(R.layout.layout_remote_tools_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoteToolsContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      FrameLayout rlShot = (FrameLayout) rootView;

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      // Without iv_image the return is skipped, and id, still R.id.iv_image, names the missing
      // view in the message below.
      if (ivImage == null) {
        break missingId;
      }

      return new LayoutRemoteToolsContainerBinding(rlShot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
