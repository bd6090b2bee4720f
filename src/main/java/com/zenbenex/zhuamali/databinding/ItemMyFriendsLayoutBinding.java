/*
 * Binds the friends-list item layout to typed fields for its left and right halves: an avatar,
 * background images, an online indicator and title texts for each side. A caller gets an instance
 * from inflate, which inflates the layout and passes the root to bind, or calls bind directly on a
 * view that is already inflated. bind looks up each required child by ID in a fixed order and
 * builds the binding only when every lookup succeeds. The first missing ID is turned into its
 * resource name and thrown. The constructor sets every field once, and all are final, so a binding
 * stays tied to the views it was built from.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.FriendDressAvatarView;

public final class ItemMyFriendsLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts the layout root to
   * ConstraintLayout, so the root element must be of that class.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FriendDressAvatarView avatarLeft;

  @NonNull
  public final FriendDressAvatarView avatarRight;

  @NonNull
  public final ImageView imageBgLeft;

  @NonNull
  public final ImageView imageBgLeftTop;

  @NonNull
  public final ImageView imageBgRight;

  @NonNull
  public final ImageView imageBgRightTop;

  @NonNull
  public final ImageView onlineIconLeft;

  @NonNull
  public final ImageView onlineIconRight;

  @NonNull
  public final LinearLayout onlineStatusLeft;

  @NonNull
  public final LinearLayout onlineStatusRight;

  @NonNull
  public final LinearLayout titleLayoutLeft;

  @NonNull
  public final LinearLayout titleLayoutRight;

  @NonNull
  public final TextView onlineTextLeft;

  @NonNull
  public final TextView onlineTextRight;

  @NonNull
  public final TextView titleNameLeft;

  @NonNull
  public final TextView titleNameRight;

  @NonNull
  public final TextView titleTextLeft;

  @NonNull
  public final TextView titleTextRight;

  /**
   * Arguments are positional, and their order differs from the field order: the backgrounds come
   * before the avatars, titleTextLeft comes before titleNameLeft, and titleTextRight comes last. A
   * call must follow this parameter list, because swapping same-typed views compiles without
   * error.
   */
  public ItemMyFriendsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBgLeft, @NonNull ImageView imageBgLeftTop,
      @NonNull ImageView imageBgRight, @NonNull ImageView imageBgRightTop,
      @NonNull FriendDressAvatarView avatarLeft, @NonNull FriendDressAvatarView avatarRight,
      @NonNull ImageView onlineIconLeft, @NonNull ImageView onlineIconRight,
      @NonNull LinearLayout onlineStatusLeft, @NonNull LinearLayout onlineStatusRight,
      @NonNull LinearLayout titleLayoutLeft, @NonNull LinearLayout titleLayoutRight,
      @NonNull TextView onlineTextLeft, @NonNull TextView onlineTextRight,
      @NonNull TextView titleTextLeft, @NonNull TextView titleNameLeft,
      @NonNull TextView titleNameRight, @NonNull TextView titleTextRight) {
    this.rootView = rootView;
    this.avatarLeft = avatarLeft;
    this.avatarRight = avatarRight;
    this.imageBgLeft = imageBgLeft;
    this.imageBgLeftTop = imageBgLeftTop;
    this.imageBgRight = imageBgRight;
    this.imageBgRightTop = imageBgRightTop;
    this.onlineIconLeft = onlineIconLeft;
    this.onlineIconRight = onlineIconRight;
    this.onlineStatusLeft = onlineStatusLeft;
    this.onlineStatusRight = onlineStatusRight;
    this.titleLayoutLeft = titleLayoutLeft;
    this.titleLayoutRight = titleLayoutRight;
    this.onlineTextLeft = onlineTextLeft;
    this.onlineTextRight = onlineTextRight;
    this.titleTextLeft = titleTextLeft;
    this.titleNameLeft = titleNameLeft;
    this.titleNameRight = titleNameRight;
    this.titleTextRight = titleTextRight;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static ItemMyFriendsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyFriendsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step. With attachToParent true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_my_friends_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyFriendsLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; when a lookup fails, the break leaves the labeled block with
    // id still set to that view's ID, and the code after the block reports it.
    int id;
    missingId: {
      // The guideline must be present for bind to succeed, and it is checked first, so a layout
      // without it fails before any other lookup.
      id = R.id.gl_50;
      Guideline gl50 = ViewBindings.findChildViewById(rootView, id);
      if (gl50 == null) {
        break missingId;
      }

      id = R.id.image_bg_l;
      ImageView imageBgL = ViewBindings.findChildViewById(rootView, id);
      if (imageBgL == null) {
        break missingId;
      }

      id = R.id.image_bg_l_top;
      ImageView imageBgLTop = ViewBindings.findChildViewById(rootView, id);
      if (imageBgLTop == null) {
        break missingId;
      }

      id = R.id.image_bg_r;
      ImageView imageBgR = ViewBindings.findChildViewById(rootView, id);
      if (imageBgR == null) {
        break missingId;
      }

      id = R.id.image_bg_r_top;
      ImageView imageBgRTop = ViewBindings.findChildViewById(rootView, id);
      if (imageBgRTop == null) {
        break missingId;
      }

      // findChildViewById returns a generic type that is cast to the declared one, so a view with
      // this ID but of another class throws ClassCastException instead of the missing-view error.
      id = R.id.iv_avatar_l;
      FriendDressAvatarView ivAvatarL = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarL == null) {
        break missingId;
      }

      id = R.id.iv_avatar_r;
      FriendDressAvatarView ivAvatarR = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarR == null) {
        break missingId;
      }

      id = R.id.iv_online_l;
      ImageView ivOnlineL = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineL == null) {
        break missingId;
      }

      id = R.id.iv_online_r;
      ImageView ivOnlineR = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineR == null) {
        break missingId;
      }

      id = R.id.ll_online_status_l;
      LinearLayout llOnlineStatusL = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineStatusL == null) {
        break missingId;
      }

      id = R.id.ll_online_status_r;
      LinearLayout llOnlineStatusR = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineStatusR == null) {
        break missingId;
      }

      id = R.id.ll_title_l;
      LinearLayout llTitleL = ViewBindings.findChildViewById(rootView, id);
      if (llTitleL == null) {
        break missingId;
      }

      id = R.id.ll_title_r;
      LinearLayout llTitleR = ViewBindings.findChildViewById(rootView, id);
      if (llTitleR == null) {
        break missingId;
      }

      id = R.id.tv_online_l;
      TextView tvOnlineL = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineL == null) {
        break missingId;
      }

      id = R.id.tv_online_r;
      TextView tvOnlineR = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineR == null) {
        break missingId;
      }

      id = R.id.tv_title_l;
      TextView tvTitleL = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleL == null) {
        break missingId;
      }

      id = R.id.tv_title_name_l;
      TextView tvTitleNameL = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNameL == null) {
        break missingId;
      }

      id = R.id.tv_title_name_r;
      TextView tvTitleNameR = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNameR == null) {
        break missingId;
      }

      id = R.id.tv_title_r;
      TextView tvTitleR = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleR == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments follow the constructor's order, with
      // tvTitleL before tvTitleNameL and tvTitleR last.
      return new ItemMyFriendsLayoutBinding((ConstraintLayout) rootView, imageBgL, imageBgLTop,
          imageBgR, imageBgRTop, ivAvatarL, ivAvatarR, ivOnlineL, ivOnlineR, llOnlineStatusL,
          llOnlineStatusR, llTitleL, llTitleR, tvOnlineL, tvOnlineR, tvTitleL, tvTitleNameL,
          tvTitleNameR, tvTitleR);
    }
    // Reached only through a break, with id set to the first ID not found. For example, if only
    // the right online icon is absent, every lookup through iv_online_l passes, and the message
    // names the resource for iv_online_r.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
