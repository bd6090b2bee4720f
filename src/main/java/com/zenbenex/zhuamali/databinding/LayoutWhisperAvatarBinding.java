/*
 * Validates a whisper-avatar view tree supplied by the caller and wraps its root as a plain View.
 * The tree must contain iv_body, iv_cloth and iv_head. No inflate method exists, so the tree must
 * already be built, and none of the three images is kept as a field.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class LayoutWhisperAvatarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public LayoutWhisperAvatarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWhisperAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in body, cloth, head order; the first one missing is named in the exception.
      id = R.id.iv_body;
      AppCompatImageView ivBody = ViewBindings.findChildViewById(rootView, id);
      if (ivBody == null) {
        break missingId;
      }

      id = R.id.iv_cloth;
      AppCompatImageView ivCloth = ViewBindings.findChildViewById(rootView, id);
      if (ivCloth == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View of any type.
      return new LayoutWhisperAvatarBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
