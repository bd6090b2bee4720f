/*
 * Holds typed references to the views of the item_invite_header layout so callers can reach them
 * without repeated id lookups. The two inflate overloads build the view tree from that layout and
 * pass it to bind. bind finds each required child by id and either returns a filled binding or
 * throws with the name of the first missing id. Every field is final and set once in the
 * constructor.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DrawableTextView;

public final class ItemInviteHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because the constructor assigns both from one argument, so the root
   * layout can be reached under either name.
   */
  @NonNull
  public final ConstraintLayout frameInvite;

  @NonNull
  public final DrawableTextView btnInvite;

  @NonNull
  public final ConstraintLayout clInviteHeaderCard;

  @NonNull
  public final AppCompatImageView ivInvite;

  public ItemInviteHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView btnInvite, @NonNull ConstraintLayout clInviteHeaderCard,
      @NonNull AppCompatImageView ivInvite) {
    this.rootView = rootView;
    this.frameInvite = rootView;
    this.btnInvite = btnInvite;
    this.clInviteHeaderCard = clInviteHeaderCard;
    this.ivInvite = ivInvite;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root itself instead of the parent,
    // so bind always receives the item view; when attachToParent is true the view is added
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_invite_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the id holds the view that was
    // not found; for example, if btn_invite and cl_invite_header_card are found but iv_invite is
    // not, the exception names iv_invite.
    missingId: {
      id = R.id.btn_invite;
      DrawableTextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.cl_invite_header_card;
      ConstraintLayout clInviteHeaderCard = ViewBindings.findChildViewById(rootView, id);
      if (clInviteHeaderCard == null) {
        break missingId;
      }

      id = R.id.iv_invite;
      AppCompatImageView ivInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivInvite == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws ClassCastException instead
      // of the missing-view error.
      return new ItemInviteHeaderBinding((ConstraintLayout) rootView, btnInvite, clInviteHeaderCard,
          ivInvite);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message
    // can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
