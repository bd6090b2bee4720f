/*
 * Inflates the invite-friend screen and resolves its next button, invite list and an embedded
 * header into final fields, wrapping the header in its own binding. Both inflate overloads end in
 * bind, which checks btn_next, then i_share_search, then rv_invite, and throws with the first
 * missing view's resource name. The header's own views are resolved by
 * ItemInviteHeaderBinding.bind, called midway, so the resulting holder gives screen code nested
 * access to them as well.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenbenex.zhuamali.R;

public final class ActivityInvityFriendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * Holds a child binding rather than a plain view, so the header's inner views are reached
   * through this field's own members.
   */
  @NonNull
  public final ItemInviteHeaderBinding iShareSearch;

  @NonNull
  public final RecyclerView rvInvite;

  public ActivityInvityFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull ItemInviteHeaderBinding iShareSearch,
      @NonNull RecyclerView rvInvite) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.iShareSearch = iShareSearch;
    this.rvInvite = rvInvite;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvityFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvityFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; addView below is the sole attach step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_invity_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvityFriendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.i_share_search;
      // The header is found as a plain View because its type comes from its own layout; it is then
      // handed to that layout's binding.
      View iShareSearch = ViewBindings.findChildViewById(rootView, id);
      if (iShareSearch == null) {
        break missingId;
      }
      // Any exception thrown inside ItemInviteHeaderBinding.bind escapes this method directly
      // instead of going through the missingId path, so its message comes from that binding.
      ItemInviteHeaderBinding binding_iShareSearch = ItemInviteHeaderBinding.bind(iShareSearch);

      // id is reassigned before the last lookup, so a missing list is reported as rv_invite even
      // though the header lookup ran in between.
      id = R.id.rv_invite;
      RecyclerView rvInvite = ViewBindings.findChildViewById(rootView, id);
      if (rvInvite == null) {
        break missingId;
      }

      return new ActivityInvityFriendBinding((ConstraintLayout) rootView, btnNext,
          binding_iShareSearch, rvInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
