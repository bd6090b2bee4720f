/*
 * Wraps the ps_custom_preview_image layout, whose FrameLayout root must hold two image views: a
 * SubsamplingScaleImageView under big_preview_image and a PhotoView under preview_image. bind
 * confirms both exist but keeps only the root, so callers must reach either view through their own
 * lookup.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenbenex.zhuamali.R;
import com.luck.picture.lib.photoview.PhotoView;

public final class PsCustomPreviewImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public PsCustomPreviewImageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PsCustomPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsCustomPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent shapes the root's layout params without attaching it; attachment happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.ps_custom_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsCustomPreviewImageBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // big_preview_image is checked before preview_image, so when both are missing the message
    // names big_preview_image.
    missingId: {
      id = R.id.big_preview_image;
      SubsamplingScaleImageView bigPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (bigPreviewImage == null) {
        break missingId;
      }

      id = R.id.preview_image;
      PhotoView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new PsCustomPreviewImageBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
