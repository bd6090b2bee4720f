/*
 * Binds the dialog_my_tags layout, verifying fbl_tags, iv_drag, ll_title and tv_edit under a
 * ConstraintLayout root and exposing all but ll_title as fields. bind throws on the first absent
 * id in that order.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zenbenex.zhuamali.R;

public final class DialogMyTagsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A FlexboxLayout from the Google flexbox library, taken from R.id.fbl_tags.
   */
  @NonNull
  public final FlexboxLayout fblTags;

  @NonNull
  public final View ivDrag;

  @NonNull
  public final TextView tvEdit;

  /**
   * The fields are final and assigned once, from views that bind has already checked for null.
   */
  public DialogMyTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout fblTags, @NonNull View ivDrag, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.fblTags = fblTags;
    this.ivDrag = ivDrag;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. Attaching is done by addView, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_my_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyTagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fbl_tags;
      FlexboxLayout fblTags = ViewBindings.findChildViewById(rootView, id);
      if (fblTags == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      View ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.ll_title;
      // ll_title is checked for presence but not kept.
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout, and the constructor arguments follow field order.
      return new DialogMyTagsBinding((ConstraintLayout) rootView, fblTags, ivDrag, tvEdit);
    }
    // For example, if tv_edit is absent, the three earlier checks pass, id holds R.id.tv_edit and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
