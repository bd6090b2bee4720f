/*
 * Wraps the ps_custom_fragment_selector layout by the same inflate-then-bind path: inflate builds
 * the tree from that layout, and bind confirms six required children before returning a wrapper.
 * The wrapper keeps only the root, cast to ConstraintLayout. None of the children it finds is
 * stored, including the recycler and the title bar of the CustomTitleBar type from the ugc
 * package, so callers that need them must look them up again.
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
import com.zenbenex.zhuamali.ugc.CustomTitleBar;
import com.luck.picture.lib.widget.BottomNavBar;
import com.luck.picture.lib.widget.CompleteSelectView;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.luck.picture.lib.widget.RecyclerPreloadView;

public final class PsCustomFragmentSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PsCustomFragmentSelectorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PsCustomFragmentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is not in any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsCustomFragmentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached on purpose; a given parent only supplies layout params until
    // the addView below.
    View root = inflater.inflate(R.layout.ps_custom_fragment_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsCustomFragmentSelectorBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // Lookups run in the listed order, and each assigns id first, so a null result leaves the
    // failing id in place for the message. For example, a tree lacking only tv_data_empty passes
    // five checks and then reports tv_data_empty.
    missingId: {
      id = R.id.bottom_nar_bar;
      BottomNavBar bottomNarBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNarBar == null) {
        break missingId;
      }

      id = R.id.ps_complete_select;
      CompleteSelectView psCompleteSelect = ViewBindings.findChildViewById(rootView, id);
      if (psCompleteSelect == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerPreloadView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_current_data_time;
      TextView tvCurrentDataTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDataTime == null) {
        break missingId;
      }

      id = R.id.tv_data_empty;
      MediumBoldTextView tvDataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDataEmpty == null) {
        break missingId;
      }

      // A ClassCastException here means the root view exists but is not a ConstraintLayout.
      return new PsCustomFragmentSelectorBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
