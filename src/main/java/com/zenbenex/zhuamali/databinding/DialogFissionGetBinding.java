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

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.FissionGetPAGImageView;

/**
 * A view binding for the R.layout.dialog_fission_get layout file.
 */
public final class DialogFissionGetBinding implements ViewBinding {
  /**
   * Top-level view. bind requires a ConstraintLayout root.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The view found with android:id="@id/iv_pag".
   */
  @NonNull
  public final FissionGetPAGImageView pagView;

  /**
   * Inflates a DialogFissionGetBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   */
  @NonNull
  public static DialogFissionGetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the XML root produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a DialogFissionGetBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   * @param parent The parent to attach the inflated view to.
   * @param attachToParent Whether to attach to parent.
   */
  @NonNull
  public static DialogFissionGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching afterwards keeps bind working on the
    // inflated root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fission_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * pagView is the iv_pag child, passed in by bind.
   */
  public DialogFissionGetBinding(@NonNull ConstraintLayout root,
      @NonNull FissionGetPAGImageView pagView) {
    this.root = root;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the given {@code View} to an instance of DialogFissionGetBinding.
   *
   * @param rootView The view to bind.
   * @return The binding for {@code rootView}.
   */
  @NonNull
  public static DialogFissionGetBinding bind(@NonNull View rootView) {
    int id;
    // btn_close, iv_pag and tv_rule are all required. Only iv_pag survives into the binding.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_pag;
      // The typed lookup means iv_pag must be a FissionGetPAGImageView or the cast throws.
      FissionGetPAGImageView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      return new DialogFissionGetBinding((ConstraintLayout) rootView, pagView);
    }
    // This is reached only after a break. id still names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
