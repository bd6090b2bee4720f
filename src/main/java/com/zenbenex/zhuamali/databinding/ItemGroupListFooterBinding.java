/*
 * Binds item_group_list_footer, whose root is a FrameLayout, to its single footer image. The
 * inflate overloads build the root and pass it to bind, which requires iv_footer to be present
 * under that root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemGroupListFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivFooter;

  public ItemGroupListFooterBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivFooter) {
    this.rootView = rootView;
    this.ivFooter = ivFooter;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root is unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params. Attaching happens in addView
    // below, and only if the caller asks for it.
    View root = inflater.inflate(R.layout.item_group_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // With a single required id, any failure always reports iv_footer.
      id = R.id.iv_footer;
      AppCompatImageView ivFooter = ViewBindings.findChildViewById(rootView, id);
      if (ivFooter == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new ItemGroupListFooterBinding((FrameLayout) rootView, ivFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
