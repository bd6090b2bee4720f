/*
 * Binds the item_room_history layout. It inflates a view tree or takes one already inflated, looks
 * up six required child views by ID, and holds them in final fields together with the
 * ConstraintLayout root. Both inflate overloads end in bind, which checks the children in a fixed
 * order and throws on the first one that is absent, so a returned binding always has every field
 * set.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.RoomView;

public final class ItemRoomHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final RoomView roomView;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vLine;

  public ItemRoomHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSelected, @NonNull AppCompatImageView ivVip,
      @NonNull RoomView roomView, @NonNull TextView tvNew, @NonNull TextView tvTime,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.ivVip = ivVip;
    this.roomView = roomView;
    this.tvNew = tvNew;
    this.tvTime = tvTime;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is done
    // by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_room_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first missing view. For example, if tv_new is absent, the checks for iv_selected,
    // iv_vip and room_view pass and id ends as R.id.tv_new.
    missingId: {
      id = R.id.iv_selected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.room_view;
      RoomView roomView = ViewBindings.findChildViewById(rootView, id);
      if (roomView == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, and any other root type fails
      // here with ClassCastException.
      return new ItemRoomHistoryBinding((ConstraintLayout) rootView, ivSelected, ivVip, roomView,
          tvNew, tvTime, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
