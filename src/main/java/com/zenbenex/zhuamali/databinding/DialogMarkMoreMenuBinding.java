/*
 * Binds the dialog_mark_more_menu layout, checking for a cancel button, a delete text and a title
 * text under a ConstraintLayout root. Only the root is exposed.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class DialogMarkMoreMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DialogMarkMoreMenuBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarkMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params without attaching, and addView then attaches if requested, so
    // a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.dialog_mark_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkMoreMenuBinding bind(@NonNull View rootView) {
    int id;
    // These ids are camel case, unlike most layouts here, so the R.id names must match exactly.
    missingId: {
      id = R.id.btnCancel;
      // btnCancel must be a Button or a subclass, because findChildViewById's result is cast to
      // that type.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      // Order matters for reporting: if both tvDelete and tvTitle are missing, only tvDelete is
      // named.
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout.
      return new DialogMarkMoreMenuBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
