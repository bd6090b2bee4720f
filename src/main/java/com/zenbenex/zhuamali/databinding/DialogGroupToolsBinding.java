/*
 * Inflates or binds the dialog_group_tools layout, confirming that iv_drag and rv_group_tools are
 * present and exposing the RecyclerView with the ConstraintLayout root. If either id is missing,
 * bind throws with that id's name.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class DialogGroupToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Taken from R.id.rv_group_tools. bind builds the binding only after finding it, so it is never
   * null afterwards.
   */
  @NonNull
  public final RecyclerView rvGroupTools;

  public DialogGroupToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvGroupTools) {
    this.rootView = rootView;
    this.rvGroupTools = rvGroupTools;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and attaching happens through addView,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_group_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupToolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_drag;
      // iv_drag is looked up only to enforce its presence and is not stored in the binding.
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.rv_group_tools;
      RecyclerView rvGroupTools = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupTools == null) {
        break missingId;
      }

      return new DialogGroupToolsBinding((ConstraintLayout) rootView, rvGroupTools);
    }
    // id still holds whichever lookup failed, for example rv_group_tools when iv_drag was found
    // but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
