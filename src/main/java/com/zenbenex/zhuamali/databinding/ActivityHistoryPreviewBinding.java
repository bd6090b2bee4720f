/*
 * Inflates the history-preview screen and resolves its one required view, the preview list, into a
 * final field. Either inflate overload ends in bind, which throws naming rv_preview if it is
 * absent and otherwise returns the root and list together.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ActivityHistoryPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPreview;

  public ActivityHistoryPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPreview) {
    this.rootView = rootView;
    this.rvPreview = rvPreview;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is unattached; the parent, if any, only shapes layout params until addView runs,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_preview;
      RecyclerView rvPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvPreview == null) {
        break missingId;
      }

      // Reaching here means rv_preview exists; the root must still be a ConstraintLayout for the
      // cast to succeed.
      return new ActivityHistoryPreviewBinding((ConstraintLayout) rootView, rvPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
