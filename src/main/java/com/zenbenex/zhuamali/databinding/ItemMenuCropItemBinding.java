/*
 * Wraps the item_menu_crop_item layout, whose binding exposes only the LinearLayout root. inflate
 * builds the view and calls bind. bind succeeds only when a descendant with id menu_icon is found;
 * if it is not, bind throws with that id's name.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemMenuCropItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemMenuCropItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuCropItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCropItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns this item's root, which bind needs; the root is
    // added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_crop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCropItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view with id menu_icon must exist for bind to return; otherwise control jumps to the
      // error path with id still set to it.
      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMenuCropItemBinding((LinearLayout) rootView);
    }
    // Reached only after a break, so id is menu_icon and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
