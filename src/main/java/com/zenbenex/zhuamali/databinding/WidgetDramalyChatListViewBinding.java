/*
 * Binds widget_dramaly_chat_list_view, a FrameLayout whose tree must contain a ListView with ID
 * list_view. Inflation goes through bind, and the binding exposes only the root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class WidgetDramalyChatListViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public WidgetDramalyChatListViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDramalyChatListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDramalyChatListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the optional parent only supplies layout params. With
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.widget_dramaly_chat_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDramalyChatListViewBinding bind(@NonNull View rootView) {
    int id;
    // The presence check is the only gate: a missing list_view exits the block and throws a
    // NullPointerException naming it.
    missingId: {
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new WidgetDramalyChatListViewBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
