package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenbenex.zhuamali.R;

/**
 * A view binding for the R.layout.dialog_clear_browsing_history layout file.
 */
public final class DialogClearBrowsingHistoryBinding implements ViewBinding {
  /**
   * Here the root is a LinearLayout, unlike the ConstraintLayout roots of the neighbouring dialog
   * bindings, and bind casts rootView to it.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Inflates a DialogClearBrowsingHistoryBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   */
  @NonNull
  public static DialogClearBrowsingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds the view later and supplies
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a DialogClearBrowsingHistoryBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   * @param parent The parent to attach the inflated view to.
   * @param attachToParent Whether to attach to parent.
   */
  @NonNull
  public static DialogClearBrowsingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching is done by hand, so bind sees the inflated
    // root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_clear_browsing_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public DialogClearBrowsingHistoryBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the given {@code View} to an instance of DialogClearBrowsingHistoryBinding.
   *
   * @param rootView The view to bind.
   * @return The binding for {@code rootView}.
   */
  @NonNull
  public static DialogClearBrowsingHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Both children must exist. Whichever is missing first, checking btn_cancel before tv_clear,
    // is the one named in the exception.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      return new DialogClearBrowsingHistoryBinding((LinearLayout) rootView);
    }
    // This is reached only via break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
