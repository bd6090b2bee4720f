/*
 * Binds item_home_activity_album_tool_default, requiring a ConstraintLayout root that contains
 * btn_album_tool_view, iv_album_tool and tv_album_tool. bind checks them in that order and throws
 * a NullPointerException naming the first absent id. On success only the root is kept.
 * ItemHomeAlbumToolBinding also calls this bind on its album_default child, so rootView may be an
 * included view rather than a freshly inflated one.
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

public final class ItemHomeActivityAlbumToolDefaultBinding implements ViewBinding {

  @NonNull
  public static ItemHomeActivityAlbumToolDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeActivityAlbumToolDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // false returns the layout's own root rather than the parent. A given parent still supplies
    // layout params.
    View rootView = inflater.inflate(R.layout.item_home_activity_album_tool_default, root, false);
    // attachToRoot true needs a non-null root for addView.
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemHomeActivityAlbumToolDefaultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If both btn_album_tool_view and tv_album_tool are missing, the exception names
    // btn_album_tool_view, since it is looked up first.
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

      // The cast throws ClassCastException when the root, including an included view passed from
      // ItemHomeAlbumToolBinding, is not a ConstraintLayout.
      return new ItemHomeActivityAlbumToolDefaultBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final ConstraintLayout rootView;

  public ItemHomeActivityAlbumToolDefaultBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
