/*
 * Inflates R.layout.layout_album_list_empty and checks that three child ids (a button, an image
 * and a text view) are present under its root. The resulting binding exposes only the
 * ConstraintLayout root. inflate always routes through bind, so a tree from either entry point
 * passes the same check.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenbenex.zhuamali.R;

public final class LayoutAlbumListEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutAlbumListEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlbumListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attaching is done explicitly so root
    // stays the inflated view.
    View root = inflater.inflate(R.layout.layout_album_list_empty, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumListEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order. The first null breaks out with id still set to that view's
    // id, so later ids are never checked.
    missingId: {
      id = R.id.btn_album_tool_view;
      MaterialButton btnAlbumToolView = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumToolView == null) {
        break missingId;
      }

      id = R.id.iv_album_tool;
      ImageView ivAlbumTool = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumTool == null) {
        break missingId;
      }

      id = R.id.tv_album_tool;
      TextView tvAlbumTool = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTool == null) {
        break missingId;
      }

      // Succeeds only when the root element is a ConstraintLayout; otherwise the cast throws.
      return new LayoutAlbumListEmptyBinding((ConstraintLayout) rootView);
    }
    // The message names the first missing id in package:type/entry form, e.g. ending in
    // id/tv_album_tool.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
