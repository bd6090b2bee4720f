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

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

/**
 * A view binding for the R.layout.dialog_fission_in layout file.
 */
public final class DialogFissionInBinding implements ViewBinding {
  /**
   * The root is the only field. bind casts rootView to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Inflates a DialogFissionInBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   */
  @NonNull
  public static DialogFissionInBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the caller provides LayoutParams when adding the view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a DialogFissionInBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   * @param parent The parent to attach the inflated view to.
   * @param attachToParent Whether to attach to parent.
   */
  @NonNull
  public static DialogFissionInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false then adding by hand means bind receives the inflated root, while the parent
    // still shapes LayoutParams. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fission_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public DialogFissionInBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the given {@code View} to an instance of DialogFissionInBinding.
   *
   * @param rootView The view to bind.
   * @return The binding for {@code rootView}.
   */
  @NonNull
  public static DialogFissionInBinding bind(@NonNull View rootView) {
    int id;
    // Four children are required and checked in this order. None is kept after the check.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.im_error;
      ImageView imError = ViewBindings.findChildViewById(rootView, id);
      if (imError == null) {
        break missingId;
      }

      id = R.id.iv_bg_image;
      // iv_bg_image must be a ShapeableImageView, or the typed assignment throws
      // ClassCastException.
      ShapeableImageView ivBgImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImage == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new DialogFissionInBinding((ConstraintLayout) rootView);
    }
    // For example "com.zenbenex.zhuamali:id/tv_error" if that child alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
