/*
 * Turns the item_create_appointment layout into an object that exposes only its root, narrowed to
 * ConstraintLayout. bind requires iv_add_pic, rl_card_default, siv_card and tv_title below the
 * root, in that order, and throws naming the first one missing. None of the four is kept as a
 * field.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemCreateAppointmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Wraps the root only; no child lookup happens here.
   */
  public ItemCreateAppointmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root is the inflated view itself; if attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_create_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateAppointmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_add_pic;
      ImageView ivAddPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPic == null) {
        break missingId;
      }

      id = R.id.rl_card_default;
      RelativeLayout rlCardDefault = ViewBindings.findChildViewById(rootView, id);
      if (rlCardDefault == null) {
        break missingId;
      }

      // siv_card must be a ShapeableImageView here, while ItemConversationBinding requires the
      // same ID to be a ConstraintLayout; each search stays under its own root, so the two do not
      // conflict.
      id = R.id.siv_card;
      ShapeableImageView sivCard = ViewBindings.findChildViewById(rootView, id);
      if (sivCard == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four checks passed; the found views are dropped and only the root is kept.
      return new ItemCreateAppointmentBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break; the message carries the full resource name of the first missing
    // ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
