/*
 * Binds the dialog_image_edit_input layout, whose root is a LinearLayout. bind checks five
 * children (an EditText, two ImageViews, a ScrollView and a TextView) in a fixed order and throws
 * on the first one absent. The binding itself exposes only the root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class DialogImageEditInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DialogImageEditInputBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageEditInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageEditInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_image_edit_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageEditInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_add_photo_bottom_edit;
      EditText etAddPhotoBottomEdit = ViewBindings.findChildViewById(rootView, id);
      if (etAddPhotoBottomEdit == null) {
        break missingId;
      }

      // These ids mix camel case (ivBack, ivFinish, layout_placeHolder) with snake case, and the
      // R.id names must match the layout exactly.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.layout_placeHolder;
      // findChildViewById casts its result to the declared type, so a view here that is not a
      // ScrollView throws ClassCastException.
      ScrollView layoutPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tv_add_photo_bottom_edit_count;
      TextView tvAddPhotoBottomEditCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhotoBottomEditCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogImageEditInputBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
