/*
 * Binds the item_room_history_preview layout, whose only required child is room_view, held with
 * the ConstraintLayout root. Both inflate overloads feed into bind, which throws if that child is
 * absent, so a returned binding never holds null.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.RoomView;

public final class ItemRoomHistoryPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoomView roomView;

  public ItemRoomHistoryPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoomView roomView) {
    this.rootView = rootView;
    this.roomView = roomView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomHistoryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomHistoryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, and the parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_room_history_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomHistoryPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searching starts below the root, so the root view itself is not matched even if it carries
      // this ID.
      id = R.id.room_view;
      RoomView roomView = ViewBindings.findChildViewById(rootView, id);
      if (roomView == null) {
        break missingId;
      }

      return new ItemRoomHistoryPreviewBinding((ConstraintLayout) rootView, roomView);
    }
    // This is reached only via break, and getResourceName turns the int ID into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
