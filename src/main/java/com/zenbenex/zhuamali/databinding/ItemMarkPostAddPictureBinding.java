/*
 * Binds the item_mark_post_add_picture layout, which holds an add-picture icon, a delete icon and
 * a shaped picture view inside a ConstraintLayout root. inflate creates the view from the layout
 * and calls bind. bind looks up the three children by id and returns a binding holding them, or
 * throws naming the first id it could not find.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemMarkPostAddPictureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddPicture;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ShapeableImageView sivPic;

  public ItemMarkPostAddPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddPicture, @NonNull ImageView ivDelete,
      @NonNull ShapeableImageView sivPic) {
    this.rootView = rootView;
    this.ivAddPicture = ivAddPicture;
    this.ivDelete = ivDelete;
    this.sivPic = sivPic;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkPostAddPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkPostAddPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns this item's root instead of the parent; addView runs
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_mark_post_add_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkPostAddPictureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order add picture, delete, picture, and a break leaves id holding the
    // absent one; for example, if only siv_pic is missing, the first two checks pass and the
    // message names siv_pic.
    missingId: {
      id = R.id.iv_add_picture;
      ImageView ivAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPicture == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.siv_pic;
      ShapeableImageView sivPic = ViewBindings.findChildViewById(rootView, id);
      if (sivPic == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root type fails this cast.
      return new ItemMarkPostAddPictureBinding((ConstraintLayout) rootView, ivAddPicture, ivDelete,
          sivPic);
    }
    // Reached only after a break, when id names a view that the search did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
