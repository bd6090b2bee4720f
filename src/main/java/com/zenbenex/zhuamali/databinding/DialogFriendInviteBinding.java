package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.ShareView;

/**
 * A view binding for the R.layout.dialog_friend_invite layout file.
 */
public final class DialogFriendInviteBinding implements ViewBinding {
  /**
   * Top-level view. It must be a ConstraintLayout for bind's cast.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Inflates a DialogFriendInviteBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   */
  @NonNull
  public static DialogFriendInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The XML root's layout_ attributes are ignored until LayoutParams
    // are supplied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a DialogFriendInviteBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   * @param parent The parent to attach the inflated view to.
   * @param attachToParent Whether to attach to parent.
   */
  @NonNull
  public static DialogFriendInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams. The view is attached afterwards so bind gets the
    // layout root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_friend_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public DialogFriendInviteBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the given {@code View} to an instance of DialogFriendInviteBinding.
   *
   * @param rootView The view to bind.
   * @return The binding for {@code rootView}.
   */
  @NonNull
  public static DialogFriendInviteBinding bind(@NonNull View rootView) {
    int id;
    // All four children must exist, and the first one missing in this order is reported. None are
    // stored.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.share_view;
      // share_view must be a ShareView. A view of another class under this ID throws on this
      // assignment.
      ShareView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      return new DialogFriendInviteBinding((ConstraintLayout) rootView);
    }
    // id names the missing view, for example "com.zenbenex.zhuamali:id/ll_share".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
