/*
 * Binds activity_widget, whose root is a RenderView. bind succeeds only if a RoomView with ID
 * room_avatar exists beneath it, and the resulting binding exposes the root alone.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.remoteWidget.RenderView;
import com.zenbenex.zhuamali.widget.RoomView;

public final class ActivityWidgetBinding implements ViewBinding {
  @NonNull
  public final RenderView rootView;

  public ActivityWidgetBinding(@NonNull RenderView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next line so the returned view is the layout root.
    View root = inflater.inflate(R.layout.activity_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    missingId: {
      // The room_avatar lookup is a presence check and its result is not kept, so callers wanting
      // that view must find it through the root.
      id = R.id.room_avatar;
      RoomView roomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomAvatar == null) {
        break missingId;
      }

      // The root is cast to RenderView, so a layout whose top element is another type would throw
      // ClassCastException here.
      return new ActivityWidgetBinding((RenderView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
