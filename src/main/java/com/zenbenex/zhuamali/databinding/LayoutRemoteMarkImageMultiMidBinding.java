/*
 * Binds the multi-image remote mark layout: a RelativeLayout root with a content image, five guest
 * images, two more images, like, more and profile icons, and count and name texts. bind requires
 * fifteen children: the thirteen kept as fields, plus iv_click and ll_user, which must exist but
 * are not stored. The inflate overloads inflate the layout and call bind, which builds the binding
 * only after every lookup succeeds. Otherwise it throws a NullPointerException that names the
 * first missing ID.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * A view binding class for the {@code layout/layout_remote_mark_image_multi_mid} layout file.
 */
public final class LayoutRemoteMarkImageMultiMidBinding implements ViewBinding {
  /**
   * Root of the mark item; getRoot returns it as a View.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The content image.
   */
  @NonNull
  public final ImageView ivContent;

  /**
   * The first guest image.
   */
  @NonNull
  public final ImageView ivGuest1;

  /**
   * The second guest image.
   */
  @NonNull
  public final ImageView ivGuest2;

  /**
   * The third guest image.
   */
  @NonNull
  public final ImageView ivGuest3;

  /**
   * The fourth guest image.
   */
  @NonNull
  public final ImageView ivGuest4;

  /**
   * The fifth guest image.
   */
  @NonNull
  public final ImageView ivGuest5;

  /**
   * The second image.
   */
  @NonNull
  public final ImageView ivImage2;

  /**
   * The third image.
   */
  @NonNull
  public final ImageView ivImage3;

  /**
   * The like icon.
   */
  @NonNull
  public final ImageView ivLike;

  /**
   * The more options icon.
   */
  @NonNull
  public final ImageView ivMore;

  /**
   * The user profile image.
   */
  @NonNull
  public final ImageView ivProfile;

  /**
   * The count text.
   */
  @NonNull
  public final TextView tvCount;

  /**
   * The user name.
   */
  @NonNull
  public final TextView tvName;

  /**
   * Arguments are stored in the same order as the fields. Nothing here checks them for null; that
   * guarantee comes from bind.
   */
  public LayoutRemoteMarkImageMultiMidBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivContent, @NonNull ImageView ivGuest1, @NonNull ImageView ivGuest2,
      @NonNull ImageView ivGuest3, @NonNull ImageView ivGuest4, @NonNull ImageView ivGuest5,
      @NonNull ImageView ivImage2, @NonNull ImageView ivImage3, @NonNull ImageView ivLike,
      @NonNull ImageView ivMore, @NonNull ImageView ivProfile, @NonNull TextView tvCount,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.ivGuest1 = ivGuest1;
    this.ivGuest2 = ivGuest2;
    this.ivGuest3 = ivGuest3;
    this.ivGuest4 = ivGuest4;
    this.ivGuest5 = ivGuest5;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivLike = ivLike;
    this.ivMore = ivMore;
    this.ivProfile = ivProfile;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoteMarkImageMultiMidBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoteMarkImageMultiMidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params, and attaching is left to addView when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_remote_mark_image_multi_mid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoteMarkImageMultiMidBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: lookups run in a fixed order starting with iv_click, so when several children
    // are missing only the first is reported. For example, if everything up to iv_more is found
    // and iv_profile is missing, the block exits with id equal to R.id.iv_profile, and ll_user,
    // tv_count and tv_name are skipped.
    missingId: {
      // Unlike the later steps, this one passes the ID directly and sets id only on failure;
      // either way, id holds R.id.iv_click when this view is missing.
      ImageView iv_click = ViewBindings.findChildViewById(rootView, R.id.iv_click);
      if (iv_click == null) {
        id = R.id.iv_click;
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_guest1;
      ImageView ivGuest1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuest1 == null) {
        break missingId;
      }

      id = R.id.iv_guest2;
      ImageView ivGuest2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuest2 == null) {
        break missingId;
      }

      id = R.id.iv_guest3;
      ImageView ivGuest3 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuest3 == null) {
        break missingId;
      }

      id = R.id.iv_guest4;
      ImageView ivGuest4 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuest4 == null) {
        break missingId;
      }

      id = R.id.iv_guest5;
      ImageView ivGuest5 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuest5 == null) {
        break missingId;
      }

      // iv_image_2 and iv_image_3 are required here; these two lookups are what set this layout
      // apart from the single-image mark binding.
      id = R.id.iv_image_2;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.iv_image_3;
      ImageView ivImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ll_user;
      // ll_user must be present for bind to succeed, even though the binding does not expose it.
      LinearLayout ll_user = ViewBindings.findChildViewById(rootView, id);
      if (ll_user == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all fifteen lookups succeed; another root type
      // throws ClassCastException here.
      return new LayoutRemoteMarkImageMultiMidBinding((RelativeLayout) rootView, ivContent,
          ivGuest1, ivGuest2, ivGuest3, ivGuest4, ivGuest5, ivImage2, ivImage3, ivLike, ivMore,
          ivProfile, tvCount, tvName);
    }
    // The failing ID is turned into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
