/*
 * Binds the dialog_options_bottom layout, whose root LinearLayout holds a container LinearLayout
 * and a cancel TextView. inflate creates the view tree and hands its root to bind. bind looks up
 * container, then tv_cancel, and keeps both. If either is absent, the labelled block is left early
 * and the NullPointerException names the absent id.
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

public final class DialogOptionsBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvCancel;

  public DialogOptionsBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.container = container;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind gets the layout root rather than the parent.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_options_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionsBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a differently typed root throws ClassCastException.
      return new DialogOptionsBottomBinding((LinearLayout) rootView, container, tvCancel);
    }
    // getResourceName yields the package:type/entry form, so a missing tv_cancel is reported with
    // an entry of id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
