/*
 * Binds the room count item, exposing its ConstraintLayout root and the TextView roomCount found
 * under ID tv_room_count. inflate inflates the layout and delegates to bind. bind throws a
 * NullPointerException naming tv_room_count when that view is absent, and a ClassCastException
 * when the root is not a ConstraintLayout.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemRoomCountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView roomCount;

  /**
   * Stores the views as given; only bind checks that the count text exists.
   */
  public ItemRoomCountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView roomCount) {
    this.rootView = rootView;
    this.roomCount = roomCount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attachToParent triggers addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_room_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_room_count;
      TextView tvRoomCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomCount == null) {
        break missingId;
      }

      return new ItemRoomCountBinding((ConstraintLayout) rootView, tvRoomCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
