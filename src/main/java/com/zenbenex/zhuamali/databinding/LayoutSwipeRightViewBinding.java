/*
 * Binds the swipe-right layout, storing only its LinearLayout root after bind confirms the two
 * clear-message TextViews are present. inflate and bind share this check, so the object exists
 * only for a layout that has both children.
 */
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

import com.zenbenex.zhuamali.R;

public final class LayoutSwipeRightViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutSwipeRightViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwipeRightViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwipeRightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; attaching is done below only when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_swipe_right_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwipeRightViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_clear_all_message;
      TextView tvClearAllMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAllMessage == null) {
        break missingId;
      }

      // Reached only after tv_clear_all_message was found, so a layout missing both ids reports
      // tv_clear_all_message.
      id = R.id.tv_clear_my_message;
      TextView tvClearMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvClearMyMessage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even though both children
      // were found.
      return new LayoutSwipeRightViewBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
