/*
 * Binds the layout_fold_text_view layout to a binding that keeps only its ConstraintLayout root.
 * inflate builds the tree under an optional parent and delegates to bind, which requires three
 * TextView children and fails on the first absent one.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class LayoutFoldTextViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutFoldTextViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFoldTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFoldTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, even with a parent, so the view is added at most once and only by the
    // branch below.
    View root = inflater.inflate(R.layout.layout_fold_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFoldTextViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups search the root's descendants, not the root itself, in this order: tv_content,
    // tvContentLastLine, tv_fold. The children are not kept.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvContentLastLine;
      TextView tvContentLastLine = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLastLine == null) {
        break missingId;
      }

      id = R.id.tv_fold;
      TextView tvFold = ViewBindings.findChildViewById(rootView, id);
      if (tvFold == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new LayoutFoldTextViewBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
