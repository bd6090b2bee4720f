/*
 * Wraps the inflated dialog_new_version layout so callers reach its root ConstraintLayout and one
 * SuperPAGImageView through fields instead of repeated lookups. Both inflate overloads end in
 * bind, which checks eight required ids in a fixed order and builds the binding only when every
 * one is found. Only the root and the view at iv_pag are kept; the other six lookups just confirm
 * that those views exist. A missing id leaves the labelled block early and becomes a
 * NullPointerException naming that id.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.MaxHeightScrollView;
import com.zenbenex.zhuamali.widget.SuperPAGImageView;

public final class DialogNewVersionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under the iv_pag id, not one with a pag_view id.
   */
  @NonNull
  public final SuperPAGImageView pagView;

  public DialogNewVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperPAGImageView pagView) {
    this.rootView = rootView;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root and uses parent only for its
    // layout params, so bind receives that root rather than the parent. When attachToParent is
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewVersionBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is reassigned before each lookup, so after a break it holds the first absent
    // view in this order. For example, if the first four lookups succeed and iv_close is absent,
    // the message is the prefix plus the full resource name ending in id/iv_close.
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.common_dialog_content;
      AppCompatTextView commonDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContent == null) {
        break missingId;
      }

      id = R.id.common_dialog_positive;
      AppCompatTextView commonDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogPositive == null) {
        break missingId;
      }

      id = R.id.common_dialog_title_icon;
      ImageView commonDialogTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitleIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_pag;
      SuperPAGImageView ivPag = ViewBindings.findChildViewById(rootView, id);
      if (ivPag == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.sv_dialog_content;
      MaxHeightScrollView svDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (svDialogContent == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new DialogNewVersionBinding((ConstraintLayout) rootView, ivPag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
