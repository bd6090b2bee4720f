/*
 * Binds item_album_tool, exposing a LinearLayout root, a destroyed-state layout, two
 * ShapeableImageViews, two text views and a divider. inflate builds the tree and calls bind, which
 * walks nine ids in order and stops at the first one missing. Only six of the found views are
 * passed to the constructor; cl_card, tv_content and tv_time must exist but are not kept.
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

public final class ItemAlbumToolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout destroyedLayout;

  @NonNull
  public final ShapeableImageView memberIcon;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final ShapeableImageView card;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView year;

  /**
   * The parameter order differs from the field order. memberIcon and card share a type, as do
   * memberName and year, so swapping either pair at a call site still compiles but binds the wrong
   * views.
   */
  public ItemAlbumToolBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView memberIcon, @NonNull LinearLayout destroyedLayout,
      @NonNull ShapeableImageView card, @NonNull TextView memberName, @NonNull TextView year,
      @NonNull View divider) {
    this.rootView = rootView;
    this.destroyedLayout = destroyedLayout;
    this.memberIcon = memberIcon;
    this.memberName = memberName;
    this.card = card;
    this.divider = divider;
    this.year = year;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that bind gets the layout root; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.item_album_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // cl_card is required for binding but is dropped afterwards, as are tv_content and tv_time
      // below.
      id = R.id.cl_card;
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.iv_member_icon;
      ShapeableImageView memberIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.ll_destroyed;
      LinearLayout destroyedLayout = ViewBindings.findChildViewById(rootView, id);
      if (destroyedLayout == null) {
        break missingId;
      }

      id = R.id.siv_card;
      ShapeableImageView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The view_divider view becomes the divider field.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, not the field order. The cast requires the
      // bound root to be a LinearLayout.
      return new ItemAlbumToolBinding((LinearLayout) rootView, memberIcon, destroyedLayout, card,
          memberName, year, viewDivider);
    }
    // id holds the first failing lookup. If cl_card is missing, the message names cl_card even
    // when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
