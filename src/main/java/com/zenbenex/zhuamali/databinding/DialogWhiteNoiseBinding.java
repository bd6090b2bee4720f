/*
 * Binds the dialog_white_noise layout to typed view fields. Callers either inflate the layout
 * through one of the inflate overloads, which both end in bind, or pass an already inflated root
 * straight to bind. bind checks four children by id and keeps only the close icon and the list as
 * fields; the container and the title are checked but not stored. The root itself must be a
 * ConstraintLayout because bind casts it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class DialogWhiteNoiseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvWhiteNoise;

  public DialogWhiteNoiseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvWhiteNoise) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvWhiteNoise = rvWhiteNoise;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, when given, only supplies layout params, and
    // adding happens below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_white_noise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhiteNoiseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so leaving this block early leaves it on the first view
    // that came back null; if both iv_close and rv_white_noise were absent, iv_close is the one
    // named.
    missingId: {
      id = R.id.cl_white_noise;
      ConstraintLayout clWhiteNoise = ViewBindings.findChildViewById(rootView, id);
      if (clWhiteNoise == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_white_noise;
      RecyclerView rvWhiteNoise = ViewBindings.findChildViewById(rootView, id);
      if (rvWhiteNoise == null) {
        break missingId;
      }

      id = R.id.tv_white_noise_title;
      TextView tvWhiteNoiseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWhiteNoiseTitle == null) {
        break missingId;
      }

      return new DialogWhiteNoiseBinding((ConstraintLayout) rootView, ivClose, rvWhiteNoise);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
