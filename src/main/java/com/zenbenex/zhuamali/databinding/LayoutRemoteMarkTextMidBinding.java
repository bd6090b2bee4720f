/*
 * Binds the text remote mark layout: a RelativeLayout root with three guest images, like, more and
 * profile icons, and content, count and name texts. bind requires twelve children: the nine
 * exposed as fields, plus iv_click, ll_user and tv_guest_name, which are checked but not kept. The
 * inflate overloads inflate the layout and pass the root to bind. bind throws a
 * NullPointerException that names the first child it cannot find.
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
 * A view binding class for the {@code layout/layout_remote_mark_text_mid} layout file.
 */
public final class LayoutRemoteMarkTextMidBinding implements ViewBinding {
  /**
   * Root of the text mark item; getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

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
   * The content text.
   */
  @NonNull
  public final TextView tvContent;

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
   * Stores its arguments in field order and checks none of them; bind supplies the non-null views.
   */
  public LayoutRemoteMarkTextMidBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivGuest1, @NonNull ImageView ivGuest2, @NonNull ImageView ivGuest3,
      @NonNull ImageView ivLike, @NonNull ImageView ivMore, @NonNull ImageView ivProfile,
      @NonNull TextView tvContent, @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivGuest1 = ivGuest1;
    this.ivGuest2 = ivGuest2;
    this.ivGuest3 = ivGuest3;
    this.ivLike = ivLike;
    this.ivMore = ivMore;
    this.ivProfile = ivProfile;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoteMarkTextMidBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoteMarkTextMidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_remote_mark_text_mid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoteMarkTextMidBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: lookups stop at the first miss, leaving that child's ID in id. For example,
    // if iv_click, the three guests and the icons are found but tv_content is missing, the message
    // names tv_content.
    missingId: {
      // This first step sets id only when the view is missing, while the others set it beforehand;
      // the reported ID is the same either way.
      ImageView iv_click = ViewBindings.findChildViewById(rootView, R.id.iv_click);
      if (iv_click == null) {
        id = R.id.iv_click;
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
      LinearLayout ll_user = ViewBindings.findChildViewById(rootView, id);
      if (ll_user == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // tv_guest_name must be present, like ll_user and iv_click, yet it is not passed on to the
      // binding.
      id = R.id.tv_guest_name;
      TextView tv_guest_name = ViewBindings.findChildViewById(rootView, id);
      if (tv_guest_name == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all twelve lookups succeed; another root
      // type throws ClassCastException here.
      return new LayoutRemoteMarkTextMidBinding((RelativeLayout) rootView, ivGuest1, ivGuest2,
          ivGuest3, ivLike, ivMore, ivProfile, tvContent, tvCount, tvName);
    }
    // Resolves the missing ID to its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
