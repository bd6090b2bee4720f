/*
 * Binds an existing view whose tree must contain a SurfaceView with the surface ID. Unlike the
 * other bindings here, it offers no inflate method and keeps the root as a plain View without
 * casting.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ViewMovieBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewMovieBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMovieBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block; a missing surface throws straight
    // away.
    int id = R.id.surface;
    SurfaceView surface = ViewBindings.findChildViewById(rootView, id);
    if (surface == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewMovieBinding(rootView);
  }
}
