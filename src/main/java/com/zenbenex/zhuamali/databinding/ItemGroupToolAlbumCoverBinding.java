/*
 * Binds item_group_tool_album_cover, a ConstraintLayout root, to six children: a member icon, a
 * destroy row, a card image and three text views for content, member name and time. Both inflate
 * overloads pass their new root to bind. bind looks up the children in field order and keeps every
 * one of them. Construction happens only when all six are found; otherwise bind throws, naming the
 * first missing id. The final fields then give callers direct access without further findViewById
 * calls.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemGroupToolAlbumCoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivMemberIcon;

  @NonNull
  public final LinearLayout llDestroy;

  @NonNull
  public final ShapeableImageView sivCard;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvTime;

  public ItemGroupToolAlbumCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivMemberIcon, @NonNull LinearLayout llDestroy,
      @NonNull ShapeableImageView sivCard, @NonNull TextView tvContent,
      @NonNull TextView tvMemberName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivMemberIcon = ivMemberIcon;
    this.llDestroy = llDestroy;
    this.sivCard = sivCard;
    this.tvContent = tvContent;
    this.tvMemberName = tvMemberName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupToolAlbumCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupToolAlbumCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is supplied only so the inflater can build fitting layout params. Attaching waits for
    // the addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_tool_album_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupToolAlbumCoverBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Six lookups run in field order. Each null result breaks out at once, so later ids are not
      // checked.
      id = R.id.iv_member_icon;
      ShapeableImageView ivMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberIcon == null) {
        break missingId;
      }

      id = R.id.ll_destroy;
      LinearLayout llDestroy = ViewBindings.findChildViewById(rootView, id);
      if (llDestroy == null) {
        break missingId;
      }

      // siv_card uses the same ShapeableImageView type as the member icon, and both must be
      // present.
      id = R.id.siv_card;
      ShapeableImageView sivCard = ViewBindings.findChildViewById(rootView, id);
      if (sivCard == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise ClassCastException is thrown even though
      // all six children were found.
      return new ItemGroupToolAlbumCoverBinding((ConstraintLayout) rootView, ivMemberIcon,
          llDestroy, sivCard, tvContent, tvMemberName, tvTime);
    }
    // For example, if only tv_time is absent, five checks pass, id holds R.id.tv_time, and the
    // message ends with its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
