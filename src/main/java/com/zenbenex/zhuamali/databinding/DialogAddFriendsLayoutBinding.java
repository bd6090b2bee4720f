/*
 * Binds dialog_add_friends_layout for a dialog built on a ConstraintLayout. The inflate overloads
 * create the view tree and call bind, which looks up nine IDs, from btn_close through space_gap,
 * and builds the binding only when all are present. The binding keeps none of those children, only
 * the root, so code using it finds the close button, texts, avatar and buttons through getRoot.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class DialogAddFriendsLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DialogAddFriendsLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFriendsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFriendsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the dialog's own root, and addView attaches it only when requested, so
    // bind sees the ConstraintLayout rather than parent.
    View root = inflater.inflate(R.layout.dialog_add_friends_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFriendsLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // id is overwritten before each lookup, so when a null triggers the break it names the view
    // that failed. For example, a missing iv_avatar yields a message ending in id/iv_avatar.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.common_dialog_content2;
      AppCompatTextView commonDialogContent2 = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContent2 == null) {
        break missingId;
      }

      id = R.id.common_dialog_content3;
      AppCompatTextView commonDialogContent3 = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContent3 == null) {
        break missingId;
      }

      id = R.id.common_dialog_negative;
      AppCompatTextView commonDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogNegative == null) {
        break missingId;
      }

      id = R.id.common_dialog_positive;
      // This ID must resolve to a DrawableCenterTextView. The generic lookup's result is cast to
      // that type on assignment, so a different widget class under this ID would fail with a
      // ClassCastException.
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

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.space_gap;
      Space spaceGap = ViewBindings.findChildViewById(rootView, id);
      if (spaceGap == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; the nine successful
      // lookups do not check that.
      return new DialogAddFriendsLayoutBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
