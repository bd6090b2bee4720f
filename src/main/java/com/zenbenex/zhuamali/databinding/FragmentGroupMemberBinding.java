/*
 * Binds fragment_group_member, a screen with a shared action bar, a search box and a RecyclerView.
 * bind finds the action bar view and wraps it in a LayoutCommonActionBarBinding, then checks the
 * rest in order and throws on the first missing id. input_search and status_bar must exist, but
 * only actionBar, rvInvite and searchBox are stored alongside the root.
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

public final class FragmentGroupMemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * actionBar is a nested binding rather than a view, so its children are reached through its own
   * fields, and its root is the view found at action_bar.
   */
  @NonNull
  public final LayoutCommonActionBarBinding actionBar;

  @NonNull
  public final RecyclerView rvInvite;

  @NonNull
  public final LinearLayout searchBox;

  public FragmentGroupMemberBinding(@NonNull ConstraintLayout root,
      @NonNull LayoutCommonActionBarBinding actionBar, @NonNull RecyclerView rvInvite,
      @NonNull LinearLayout searchBox) {
    this.root = root;
    this.actionBar = actionBar;
    this.rvInvite = rvInvite;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand below only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the action bar is found, before input_search and
      // the others are checked, so it is created even when a later lookup aborts bind.
      LayoutCommonActionBarBinding binding_actionBar = LayoutCommonActionBarBinding.bind(actionBar);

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
      // status_bar is looked up as a Space, so a view of another class under that id raises
      // ClassCastException rather than the missing-view exception.
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top view must be a ConstraintLayout.
      return new FragmentGroupMemberBinding((ConstraintLayout) rootView, binding_actionBar, rvInvite,
          searchBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
