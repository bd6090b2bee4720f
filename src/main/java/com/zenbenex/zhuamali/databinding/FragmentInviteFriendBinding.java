/*
 * Wraps the invite-friend screen's inflated view tree and exposes an included action bar, an
 * included share-search header, the invite list, the search box and the next label. inflate
 * creates the layout and passes its root to bind. bind checks each required id in a fixed order
 * and wraps each of the two includes in its own binding as soon as it is found. It then casts the
 * root and builds the object, or throws with the name of the first id it could not find.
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

/**
 * {@link View} binding class for {@link R.layout fragment_invite_friend}.
 * <p>
 * Use the {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}, or {@link #bind(View)} methods to get an
 * instance of this class.
 */
public final class FragmentInviteFriendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A nested binding object for the included action bar, rather than a plain View.
   */
  @NonNull
  public final LayoutCommonActionBarBinding actionBar;

  /**
   * A nested binding object for the included header, built by ItemInviteHeaderBinding.bind from
   * the include's root view.
   */
  @NonNull
  public final ItemInviteHeaderBinding iShareSearch;

  @NonNull
  public final RecyclerView rvInvite;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final TextView tvNext;

  public FragmentInviteFriendBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LayoutCommonActionBarBinding actionBar,
      @NonNull ItemInviteHeaderBinding iShareSearch, @NonNull RecyclerView rvInvite,
      @NonNull LinearLayout searchBox, @NonNull TextView tvNext) {
    this.rootLayout = rootLayout;
    this.actionBar = actionBar;
    this.iShareSearch = iShareSearch;
    this.rvInvite = rvInvite;
    this.searchBox = searchBox;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so bind receives the layout's own root. Attaching to the parent, when
    // requested, is a separate addView call.
    View root = inflater.inflate(R.layout.fragment_invite_friend, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteFriendBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A null lookup breaks out to the throw with id still set to the id that failed. Only a
    // complete pass returns a binding.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is created right after its include is found and before any later lookup
      // runs.
      LayoutCommonActionBarBinding binding_actionBar = LayoutCommonActionBarBinding.bind(actionBar);

      id = R.id.i_share_search;
      View iShareSearch = ViewBindings.findChildViewById(rootView, id);
      if (iShareSearch == null) {
        break missingId;
      }
      ItemInviteHeaderBinding binding_iShareSearch = ItemInviteHeaderBinding.bind(iShareSearch);

      id = R.id.input_search;
      // findChildViewById is generic, so this assignment fixes the expected type. A view with this
      // id that is not a TextView throws ClassCastException rather than the missing-view error.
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

      // The root cast happens only here, after every lookup has passed. A root that is not a
      // ConstraintLayout throws ClassCastException.
      return new FragmentInviteFriendBinding((ConstraintLayout) rootView, binding_actionBar,
          binding_iShareSearch, rvInvite, searchBox, tvNext);
    }
    // Example: with both action_bar and rv_invite missing, action_bar is checked first, so the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
