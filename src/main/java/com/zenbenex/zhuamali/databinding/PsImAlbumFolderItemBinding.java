/*
 * Wraps the ps_im_album_folder_item layout, a RelativeLayout holding a ShapeableImageView under
 * first_image and four text views. inflate builds the tree, and bind verifies all five children
 * before returning a wrapper that keeps only the root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.luck.picture.lib.widget.MediumBoldTextView;

public final class PsImAlbumFolderItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public PsImAlbumFolderItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PsImAlbumFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsImAlbumFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment under the caller's control; the flag is checked next.
    View root = inflater.inflate(R.layout.ps_im_album_folder_item, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsImAlbumFolderItemBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // tv_folder_name and tv_folder_name_only are separate required ids, so a layout that provides
    // only one of them fails. With tv_folder_name_only missing, the first two checks pass and the
    // third reports it.
    missingId: {
      id = R.id.first_image;
      ShapeableImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      MediumBoldTextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tv_folder_name_only;
      MediumBoldTextView tvFolderNameOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderNameOnly == null) {
        break missingId;
      }

      id = R.id.tv_folder_size;
      MediumBoldTextView tvFolderSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderSize == null) {
        break missingId;
      }

      id = R.id.tv_select_tag;
      TextView tvSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTag == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new PsImAlbumFolderItemBinding((RelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
