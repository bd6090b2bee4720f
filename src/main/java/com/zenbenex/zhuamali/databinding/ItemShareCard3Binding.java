/*
 * Wraps item_share_card3, which has the same seven required children as the second share card: the
 * avatar view, app image, QR code, shapeable avatar and three TextViews. bind looks them up in
 * that order, stops at the first absent one and reports its id. When all exist, the binding holds
 * only the ConstraintLayout root, and both inflate overloads end in bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.ShareCardAvatarView;

public final class ItemShareCard3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemShareCard3Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareCard3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareCard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflater builds layout params for it even though attach is false;
    // the addView below then attaches when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_card3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareCard3Binding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its id.
    int id;
    missingId: {
      // Checks run top to bottom, so if avatar and tv_name are both missing, avatar is the one
      // reported.
      id = R.id.avatar;
      ShareCardAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_app_image;
      ImageView ivAppImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAppImage == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.siv_avatar;
      ShapeableImageView sivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_id_tag;
      TextView tvIdTag = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new ItemShareCard3Binding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
