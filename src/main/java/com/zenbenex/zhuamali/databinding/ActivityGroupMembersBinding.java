/*
 * Inflates the group-members screen and resolves its single required view, the member list, into a
 * final field. Either inflate overload ends in bind, which throws with the resource name if that
 * list is missing and otherwise wraps the root and list together.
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

import com.zenbenex.zhuamali.R;

public final class ActivityGroupMembersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGroupMember;

  public ActivityGroupMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvGroupMember) {
    this.rootView = rootView;
    this.rvGroupMember = rvGroupMember;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added to the parent only when asked, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMembersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_group_member;
      RecyclerView rvGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupMember == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type makes this cast throw
      // ClassCastException.
      return new ActivityGroupMembersBinding((ConstraintLayout) rootView, rvGroupMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
