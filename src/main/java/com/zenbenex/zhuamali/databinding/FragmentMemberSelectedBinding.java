/*
 * Binds the fragment_member_selected layout, rooted at a ConstraintLayout, to typed fields,
 * including a nested binding for an included action bar. inflate builds the tree and defers to
 * bind. bind checks six ids in order, builds the nested binding as soon as action_bar is found,
 * and throws a NullPointerException naming the first missing id.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class FragmentMemberSelectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding built from the view found under action_bar; that layout's own children are
   * reached through this object.
   */
  @NonNull
  public final LayoutCommonActionBarBinding actionBar;

  @NonNull
  public final RecyclerView rvInvite;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final TextView tvNext;

  public FragmentMemberSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCommonActionBarBinding actionBar, @NonNull RecyclerView rvInvite,
      @NonNull LinearLayout searchBox, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.rvInvite = rvInvite;
    this.searchBox = searchBox;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; addView attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_member_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberSelectedBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out of this block with id set to the missing id, which the code after
    // the block turns into the exception message.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs right after the null check and before the remaining lookups, so a failure inside
      // LayoutCommonActionBarBinding.bind surfaces here before input_search is even checked.
      LayoutCommonActionBarBinding binding_actionBar = LayoutCommonActionBarBinding.bind(actionBar);

      // input_search and status_bar have no fields but are still required; status_bar must also be
      // a Space, since assigning it to a Space local enforces that type.
      id = R.id.input_search;
      TextView inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.rv_invite;
      RecyclerView rvInvite = ViewBindings.findChildViewById(rootView, id);
      if (rvInvite == null) {
        break missingId;
      }

      id = R.id.search_box;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.status_bar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has succeeded; a different
      // root type throws ClassCastException here.
      return new FragmentMemberSelectedBinding((ConstraintLayout) rootView, binding_actionBar,
          rvInvite, searchBox, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
