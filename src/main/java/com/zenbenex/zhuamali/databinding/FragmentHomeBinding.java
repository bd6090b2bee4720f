/*
 * Wraps the home screen's inflated view tree and exposes its header icons, user avatar, name
 * label, refresh container, swipeable conversation list and an included guide layout as typed
 * fields. inflate builds the layout and passes its root to bind. bind checks each required id in a
 * fixed order, wraps the included layout in its own binding, and only then casts the root and
 * builds the object. A missing id stops the lookups and raises an exception naming that id.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DramalyRefreshLayout;
import com.zenbenex.zhuamali.widget.NetNoticeBar;

/**
 * {@link View} binding class for {@link R.layout fragment_home}.
 * <p>
 * Use the {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}, or {@link #bind(View)} methods to get an
 * instance of this class.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivAddFriend;

  @NonNull
  public final AppCompatImageView ivChat;

  @NonNull
  public final ShapeableImageView ivUserIcon;

  @NonNull
  public final DramalyRefreshLayout refreshLayout;

  @NonNull
  public final SwipeMenuRecyclerView rvConversationList;

  @NonNull
  public final ShapeableImageView tvMessageTip;

  @NonNull
  public final TextView tvName;

  /**
   * A nested binding object for an included layout, not a plain View. Its children are reached
   * through this object's own fields.
   */
  @NonNull
  public final ItemRoomHeaderBinding widgetAddGuide;

  public FragmentHomeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView ivAddFriend, @NonNull AppCompatImageView ivChat,
      @NonNull ShapeableImageView ivUserIcon, @NonNull DramalyRefreshLayout refreshLayout,
      @NonNull SwipeMenuRecyclerView rvConversationList, @NonNull ShapeableImageView tvMessageTip,
      @NonNull TextView tvName, @NonNull ItemRoomHeaderBinding widgetAddGuide) {
    this.rootLayout = rootLayout;
    this.ivAddFriend = ivAddFriend;
    this.ivChat = ivChat;
    this.ivUserIcon = ivUserIcon;
    this.refreshLayout = refreshLayout;
    this.rvConversationList = rvConversationList;
    this.tvMessageTip = tvMessageTip;
    this.tvName = tvName;
    this.widgetAddGuide = widgetAddGuide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout's root, not the parent. The optional attach
    // step below then adds that root manually.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Each null result breaks to the throw below with id naming the failed lookup. Reaching the
    // return means all eleven lookups succeeded.
    missingId: {
      // The order of these lookups decides which id is reported. If both iv_chat and tv_name are
      // missing, iv_chat comes first and is the one named.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_add_friend;
      AppCompatImageView ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      AppCompatImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_profile_edit;
      AppCompatImageView ivProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileEdit == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      // findChildViewById has a generic return type, so the real type check happens on assignment.
      // A view with this id that is not a ShapeableImageView throws ClassCastException here rather
      // than the missing-view error.
      ShapeableImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.no_net_bar;
      NetNoticeBar noNetBar = ViewBindings.findChildViewById(rootView, id);
      if (noNetBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      DramalyRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_conversation_list;
      SwipeMenuRecyclerView rvConversationList = ViewBindings.findChildViewById(rootView, id);
      if (rvConversationList == null) {
        break missingId;
      }

      id = R.id.tv_message_tip;
      ShapeableImageView tvMessageTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.widget_add_guide;
      View widgetAddGuide = ViewBindings.findChildViewById(rootView, id);
      if (widgetAddGuide == null) {
        break missingId;
      }
      // The include's root, found by its id in this layout, becomes the root passed to
      // ItemRoomHeaderBinding.bind. The null check above makes sure that bind never receives null.
      ItemRoomHeaderBinding binding_widgetAddGuide = ItemRoomHeaderBinding.bind(widgetAddGuide);

      // The root is cast only after every lookup has passed. A root that is not a ConstraintLayout
      // throws ClassCastException at this point.
      return new FragmentHomeBinding((ConstraintLayout) rootView, ivAddFriend, ivChat, ivUserIcon,
          refreshLayout, rvConversationList, tvMessageTip, tvName, binding_widgetAddGuide);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
