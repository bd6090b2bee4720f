/*
 * Binds the dialog_invite_friend_to_group_layout layout. inflate builds the view tree, and bind
 * walks twelve required ids in order, constructing the binding only when all are found. Of those,
 * rv_group_list and view_bottom are kept as fields beside the ConstraintLayout root, and the
 * others are checked for presence only. Any missing id makes bind throw a NullPointerException
 * naming that id, so a layout rename shows up as soon as bind runs.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DrawableCenterTextView;

public final class DialogInviteFriendToGroupLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGroupList;

  /**
   * Typed as plain View, so any view class under view_bottom satisfies the lookup.
   */
  @NonNull
  public final View viewBottom;

  /**
   * The fields are final and set once here, and bind passes in views it has already null-checked.
   */
  public DialogInviteFriendToGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvGroupList, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.rvGroupList = rvGroupList;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteFriendToGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteFriendToGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to produce layout params. The root is attached by the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_invite_friend_to_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteFriendToGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it identifies the failing view.
    missingId: {
      id = R.id.btn_close;
      // btn_close is typed ImageView here, so a ShapeableImageView or any other ImageView subclass
      // in the layout passes. An unrelated view class throws ClassCastException.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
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
      // The layout must declare DrawableCenterTextView under common_dialog_positive for the cast
      // to hold.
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

      id = R.id.rv_group_list;
      RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupList == null) {
        break missingId;
      }

      id = R.id.space_gap;
      Space spaceGap = ViewBindings.findChildViewById(rootView, id);
      if (spaceGap == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout at the top of the layout.
      return new DialogInviteFriendToGroupLayoutBinding((ConstraintLayout) rootView, rvGroupList,
          viewBottom);
    }
    // For example, if every id through iv_avatar resolves but rv_group_list does not, the message
    // ends with the resource name of rv_group_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
