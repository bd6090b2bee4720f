/*
 * Binds the fragment_expert_ask layout to eight child-view fields plus its ConstraintLayout root.
 * Either inflate overload produces the view tree and passes it to bind, and bind can also be
 * called on a tree inflated elsewhere. bind checks ids in a fixed order, from bg_white to
 * pag_view, and throws on the first one not found, so callers never receive a partly filled
 * binding.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.ExpertLongPressPagImageView;

public final class FragmentExpertAskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView bgWhite;

  @NonNull
  public final AppCompatImageView imageBg;

  @NonNull
  public final AppCompatImageView imageBottom;

  @NonNull
  public final AppCompatImageView imageCasting;

  @NonNull
  public final AppCompatImageView imageLast;

  @NonNull
  public final AppCompatImageView imageReady;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ExpertLongPressPagImageView pagView;

  public FragmentExpertAskBinding(@NonNull ConstraintLayout root, @NonNull ImageView bgWhite,
      @NonNull AppCompatImageView imageBg, @NonNull AppCompatImageView imageBottom,
      @NonNull AppCompatImageView imageCasting, @NonNull AppCompatImageView imageLast,
      @NonNull AppCompatImageView imageReady, @NonNull AppCompatImageView ivBack,
      @NonNull ExpertLongPressPagImageView pagView) {
    this.root = root;
    this.bgWhite = bgWhite;
    this.imageBg = imageBg;
    this.imageBottom = imageBottom;
    this.imageCasting = imageCasting;
    this.imageLast = imageLast;
    this.imageReady = imageReady;
    this.ivBack = ivBack;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentExpertAskBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root gets no layout params from a
    // container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpertAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and the root is added by hand below when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_expert_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpertAskBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup and read only after a break, so the message names the
    // first id in this order whose view is absent; with bg_white through image_last found and
    // image_ready missing, it names image_ready and pag_view is never searched.
    missingId: {
      id = R.id.bg_white;
      ImageView bgWhite = ViewBindings.findChildViewById(rootView, id);
      if (bgWhite == null) {
        break missingId;
      }

      id = R.id.image_bg;
      AppCompatImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.image_bottom;
      AppCompatImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = R.id.image_casting;
      AppCompatImageView imageCasting = ViewBindings.findChildViewById(rootView, id);
      if (imageCasting == null) {
        break missingId;
      }

      id = R.id.image_last;
      AppCompatImageView imageLast = ViewBindings.findChildViewById(rootView, id);
      if (imageLast == null) {
        break missingId;
      }

      id = R.id.image_ready;
      AppCompatImageView imageReady = ViewBindings.findChildViewById(rootView, id);
      if (imageReady == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pag_view;
      // findChildViewById is generic, so the view is cast to the declared type at this assignment;
      // a view with this id but another class throws ClassCastException instead of taking the
      // missing-id path.
      ExpertLongPressPagImageView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      // The root is cast without a check, so bind expects the layout's top view to be a
      // ConstraintLayout; any other root type throws ClassCastException here, after all eight
      // children were found.
      return new FragmentExpertAskBinding((ConstraintLayout) rootView, bgWhite, imageBg,
          imageBottom, imageCasting, imageLast, imageReady, ivBack, pagView);
    }
    // getResourceName returns the full name in package:type/entry form, for example
    // com.zenbenex.zhuamali:id/pag_view, and the message appends it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
