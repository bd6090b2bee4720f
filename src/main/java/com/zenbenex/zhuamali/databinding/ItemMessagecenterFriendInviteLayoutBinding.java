/*
 * Binds the item_messagecenter_friend_invite_layout layout, exposing an avatar image and
 * introduction and name text inside a LinearLayout root. inflate creates the view from the layout
 * and passes it to bind. bind checks five child ids in a fixed order and throws with the name of
 * the first one that is absent. Otherwise it hands the found views to the constructor, which fills
 * the final fields.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemMessagecenterFriendInviteLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvName;

  /**
   * The parameter order, introduction, name and then avatar, differs from the order of the fields,
   * so callers must follow this signature; the two TextView parameters can be swapped without a
   * compile error.
   */
  public ItemMessagecenterFriendInviteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIntroduction, @NonNull TextView tvName,
      @NonNull ShapeableImageView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvIntroduction = tvIntroduction;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessagecenterFriendInviteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessagecenterFriendInviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false, so bind gets the item root;
    // if attachToParent is true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.item_messagecenter_friend_invite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessagecenterFriendInviteLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from iv_add_friend to tv_name, and each assigns id first; for example, if
    // ll_name is absent, the checks for the first two ids pass and the exception names ll_name.
    missingId: {
      id = R.id.iv_add_friend;
      TextView ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casts the root to LinearLayout and passes the views in constructor order, which is not the
      // order of the lookups.
      return new ItemMessagecenterFriendInviteLayoutBinding((LinearLayout) rootView,
          tvIntroduction, tvName, ivAvatar);
    }
    // id still holds the view that was not found, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
