/*
 * Binds the layout_remote_mood_mid layout and keeps only its RelativeLayout root. Both inflate
 * overloads hand the inflated root to bind. bind requires seven descendant views to exist and
 * throws a NullPointerException naming the first one that is missing.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class LayoutRemoteMoodMidBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public LayoutRemoteMoodMidBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoteMoodMidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoteMoodMidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout's own root rather than the parent.
    // Attaching is then done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_remote_mood_mid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoteMoodMidBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, and id still holds the
    // identifier that was not found.
    missingId: {
      id = R.id.cl_guest;
      RelativeLayout clGuest = ViewBindings.findChildViewById(rootView, id);
      if (clGuest == null) {
        break missingId;
      }

      id = R.id.iv_guest1;
      ImageView ivGuest1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuest1 == null) {
        break missingId;
      }

      id = R.id.iv_guest2;
      ImageView ivGuest2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuest2 == null) {
        break missingId;
      }

      id = R.id.iv_guest3;
      ImageView ivGuest3 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuest3 == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_guest_count;
      TextView tvGuestCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestCount == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new LayoutRemoteMoodMidBinding((RelativeLayout) rootView);
    }
    // For example, if iv_guest2 is absent, id is R.id.iv_guest2 and the message ends with its full
    // resource name, package:id/iv_guest2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
