/*
 * Holds the views of the activity_create_avatar layout: an included user-space layout, a
 * SuperPAGImageView and an AvatarViewPager under a FrameLayout root. The static inflate overloads
 * create the view tree and pass it to bind. bind resolves the three children by ID in a fixed
 * order, then either returns a complete binding or throws with the name of the first ID it could
 * not find.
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
import com.zenbenex.zhuamali.widget.SuperPAGImageView;

public final class ActivityCreateAvatarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarViewPager avatarViewPager;

  @NonNull
  public final SuperPAGImageView pagView;

  @NonNull
  public final LayoutUserSpaceBinding spaceBinding;

  /**
   * Parameters come in lookup order (space, pag view, pager), which differs from the field
   * declaration order, so bind's positional call must keep this order.
   */
  public ActivityCreateAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutUserSpaceBinding spaceBinding, @NonNull SuperPAGImageView pagView,
      @NonNull AvatarViewPager avatarViewPager) {
    this.rootView = rootView;
    this.avatarViewPager = avatarViewPager;
    this.pagView = pagView;
    this.spaceBinding = spaceBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_space;
      View layoutSpace = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpace == null) {
        break missingId;
      }
      // The included layout_space subtree gets its own binding, so its inner views are reached
      // through spaceBinding rather than through fields of this class.
      LayoutUserSpaceBinding spaceBinding = LayoutUserSpaceBinding.bind(layoutSpace);

      id = R.id.pag_view;
      SuperPAGImageView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.vp_avatar;
      AvatarViewPager avatarViewPager = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewPager == null) {
        break missingId;
      }

      return new ActivityCreateAvatarBinding((FrameLayout) rootView, spaceBinding, pagView,
          avatarViewPager);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
