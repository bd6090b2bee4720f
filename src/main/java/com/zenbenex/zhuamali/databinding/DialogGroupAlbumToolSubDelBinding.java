/*
 * Wraps the dialog_group_album_tool_sub_del layout. inflate builds the view tree and passes it to
 * bind, which checks that ten required children exist before returning a binding over the
 * ConstraintLayout root. Only the root is kept, so the child lookups act as a presence check that
 * turns a removed or renamed id into an error at bind time.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DrawableCenterTextView;

public final class DialogGroupAlbumToolSubDelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DialogGroupAlbumToolSubDelBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupAlbumToolSubDelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupAlbumToolSubDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params, and the addView below does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_group_album_tool_sub_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupAlbumToolSubDelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child. If
    // btn_close exists but cl_dialog_content does not, the error names cl_dialog_content.
    missingId: {
      id = R.id.btn_close;
      // The result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException.
      ShapeableImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cl_dialog_content;
      ConstraintLayout clDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (clDialogContent == null) {
        break missingId;
      }

      id = R.id.common_dialog_content;
      AppCompatTextView commonDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContent == null) {
        break missingId;
      }

      id = R.id.common_dialog_content2;
      AppCompatTextView commonDialogContent2 = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContent2 == null) {
        break missingId;
      }

      id = R.id.common_dialog_negative;
      AppCompatTextView commonDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogNegative == null) {
        break missingId;
      }

      id = R.id.common_dialog_positive;
      DrawableCenterTextView commonDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogPositive == null) {
        break missingId;
      }

      id = R.id.common_dialog_title;
      AppCompatTextView commonDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_base_lly_bottom;
      LinearLayout dialogBaseLlyBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseLlyBottom == null) {
        break missingId;
      }

      id = R.id.space_gap;
      Space spaceGap = ViewBindings.findChildViewById(rootView, id);
      if (spaceGap == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ShapeableImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Needs the layout root to be a ConstraintLayout.
      return new DialogGroupAlbumToolSubDelBinding((ConstraintLayout) rootView);
    }
    // getResourceName gives the full id name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
