package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * A view binding for the R.layout.dialog_developer_layout layout file.
 */
public final class DialogDeveloperLayoutBinding implements ViewBinding {
  /**
   * bind casts rootView to LinearLayout, so the layout's root must be one.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Inflates a DialogDeveloperLayoutBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   */
  @NonNull
  public static DialogDeveloperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent. The XML root's layout_ attributes have no effect until the
    // caller supplies LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a DialogDeveloperLayoutBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   * @param parent The parent to attach the inflated view to.
   * @param attachToParent Whether to attach to parent.
   */
  @NonNull
  public static DialogDeveloperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here, then addView below, so the returned binding wraps the inflated root, not the
    // parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_developer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public DialogDeveloperLayoutBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the given {@code View} to an instance of DialogDeveloperLayoutBinding.
   *
   * @param rootView The view to bind.
   * @return The binding for {@code rootView}.
   */
  @NonNull
  public static DialogDeveloperLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The found views are only checked for presence and then discarded.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new DialogDeveloperLayoutBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example "com.zenbenex.zhuamali:id/edit_text".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
