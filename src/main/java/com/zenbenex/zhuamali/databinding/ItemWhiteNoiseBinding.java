/*
 * Binds a white noise item whose ConstraintLayout root must contain a download status image, an
 * item image and a RelativeLayout. inflate builds the tree and calls bind. bind checks the three
 * ids in order, throws naming the first one absent, and keeps only the root, so the children are
 * reached through the root view.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemWhiteNoiseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public ItemWhiteNoiseBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the item's own root, as bind expects; adding
    // it to the parent is done only when asked.
    View root = inflater.inflate(R.layout.item_white_noise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhiteNoiseBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // id is updated before each lookup, so it names the failing child when control breaks out.
    missingId: {
      // The lookup order sets which absent child is reported: if iv_download_status and
      // rl_white_noise_item are both missing, only iv_download_status appears in the message.
      id = R.id.iv_download_status;
      ImageView ivDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadStatus == null) {
        break missingId;
      }

      id = R.id.iv_white_noise_item;
      ImageView ivWhiteNoiseItem = ViewBindings.findChildViewById(rootView, id);
      if (ivWhiteNoiseItem == null) {
        break missingId;
      }

      id = R.id.rl_white_noise_item;
      RelativeLayout rlWhiteNoiseItem = ViewBindings.findChildViewById(rootView, id);
      if (rlWhiteNoiseItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemWhiteNoiseBinding((ConstraintLayout) rootView);
    }
    // The full resource name of the first absent id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
