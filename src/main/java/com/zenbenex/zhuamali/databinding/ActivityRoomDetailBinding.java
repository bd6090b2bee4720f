/*
 * Gives typed access to the activity_room_detail layout: a SuperPAGImageView, a RoomView and an
 * AvatarViewPager under a FrameLayout root. inflate builds the tree and always passes through
 * bind. bind finds the three children by id, in the order pag_view, room_avatar, vp_avatar, and
 * throws naming the first missing one.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.AvatarViewPager;
import com.zenbenex.zhuamali.widget.RoomView;
import com.zenbenex.zhuamali.widget.SuperPAGImageView;

public final class ActivityRoomDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarViewPager avatarPager;

  @NonNull
  public final SuperPAGImageView pagView;

  @NonNull
  public final RoomView roomAvatar;

  /**
   * Parameters are in lookup order (pagView, roomAvatar, avatarPager), which differs from the
   * field order, where avatarPager comes first.
   */
  public ActivityRoomDetailBinding(@NonNull FrameLayout rootView,
      @NonNull SuperPAGImageView pagView, @NonNull RoomView roomAvatar,
      @NonNull AvatarViewPager avatarPager) {
    this.rootView = rootView;
    this.avatarPager = avatarPager;
    this.pagView = pagView;
    this.roomAvatar = roomAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params. attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_room_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomDetailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.pag_view;
      // Assigning the generic lookup result to a project widget type throws ClassCastException if
      // the layout uses another class for pag_view.
      SuperPAGImageView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.room_avatar;
      RoomView roomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomAvatar == null) {
        break missingId;
      }

      id = R.id.vp_avatar;
      AvatarViewPager avatarPager = ViewBindings.findChildViewById(rootView, id);
      if (avatarPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast runs only after all three lookups succeed.
      return new ActivityRoomDetailBinding((FrameLayout) rootView, pagView, roomAvatar,
          avatarPager);
    }
    // Only the first missing id is reported; a missing vp_avatar alone yields "Missing required
    // view with ID: <package>:id/vp_avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
