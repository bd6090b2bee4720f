/*
 * Binds a popup_window_chat_options_list view tree rooted at a RelativeLayout. inflate builds the
 * tree and calls bind. bind requires a top-arrow ImageView and an options RecyclerView, yet keeps
 * only the root. Callers that attach an adapter or move the arrow must find those views from
 * getRoot. bind throws naming whichever required ID it fails to find first.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class PopupWindowChatOptionsListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public PopupWindowChatOptionsListBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowChatOptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowChatOptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView does, once and only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_window_chat_options_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowChatOptionsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrow is checked before the list, so a layout missing both reports only
      // iv_popup_top_arrow.
      id = R.id.iv_popup_top_arrow;
      ImageView ivPopupTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupTopArrow == null) {
        break missingId;
      }

      id = R.id.rv_chat_options;
      RecyclerView rvChatOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvChatOptions == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both children are found; a different root type
      // throws ClassCastException.
      return new PopupWindowChatOptionsListBinding((RelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
