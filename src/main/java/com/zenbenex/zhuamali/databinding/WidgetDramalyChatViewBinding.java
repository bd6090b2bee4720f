/*
 * Binds widget_dramaly_chat_view, a RelativeLayout root that must hold two ImageViews, iv_content
 * and iv_select. Either inflate overload reaches bind, and the binding stores only the root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class WidgetDramalyChatViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public WidgetDramalyChatViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDramalyChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDramalyChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; attachment follows attachToParent alone and requires
    // a non-null parent when true.
    View root = inflater.inflate(R.layout.widget_dramaly_chat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDramalyChatViewBinding bind(@NonNull View rootView) {
    int id;
    // iv_content is checked before iv_select, so if both are absent the error names iv_content.
    // Because id is reassigned before each lookup, the message always matches the lookup that
    // failed.
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; otherwise it throws ClassCastException.
      return new WidgetDramalyChatViewBinding((RelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
