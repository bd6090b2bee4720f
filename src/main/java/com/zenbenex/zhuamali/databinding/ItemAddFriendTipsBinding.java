/*
 * Binds item_add_friend_tips: a FrameLayout root and one content text view. inflate builds the
 * tree and calls bind. With only one child to find, bind checks it directly, without the labeled
 * block used for multi-view layouts.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemAddFriendTipsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView content;

  public ItemAddFriendTipsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddFriendTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddFriendTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the inflated root as the return value; the parent supplies layout
    // params and is added to only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_friend_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddFriendTipsBinding bind(@NonNull View rootView) {
    int id = R.id.tv_content;
    AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      // The full resource name of tv_content is put in the message so the failing layout can be
      // identified.
      String $localResourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat($localResourceName));
    }
    // The bound root must be a FrameLayout or this cast throws.
    return new ItemAddFriendTipsBinding((FrameLayout) rootView, content);
  }
}
