/*
 * Binds the dramaly_recycler_footer layout, whose FrameLayout root is the only field kept. inflate
 * delegates to bind, which confirms that the gif and iv_nomore images exist but stores neither, so
 * callers reach them only through the root.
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

public final class DramalyRecyclerFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DramalyRecyclerFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DramalyRecyclerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramalyRecyclerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it; attaching is
    // done separately, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dramaly_recycler_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramalyRecyclerFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.iv_nomore;
      ImageView ivNomore = ViewBindings.findChildViewById(rootView, id);
      if (ivNomore == null) {
        break missingId;
      }

      return new DramalyRecyclerFooterBinding((FrameLayout) rootView);
    }
    // Reached only by a break, with id naming the first image not found; getResourceName renders
    // it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
