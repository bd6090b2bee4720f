/*
 * Wraps the item_browse_history layout and keeps direct references to its avatar image and two
 * text views, so callers reach them without repeated lookups. Both inflate overloads end in bind,
 * which checks that every required child exists before it builds the object. A missing view ends
 * in a NullPointerException that names its resource. The constructor sets the fields once, and
 * they never change afterwards.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemBrowseHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  public ItemBrowseHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView nameText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from the
    // parent, while the actual attaching is left to the next step.
    View root = inflater.inflate(R.layout.item_browse_history, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_content;
      // ll_content must be present even though the binding keeps no reference to it.
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.siv_avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemBrowseHistoryBinding((ConstraintLayout) rootView, avatar, nameText, timeText);
    }
    // This line is reached only by a break, so id holds the first absent view. For example, if
    // ll_content and siv_avatar exist but tv_name does not, id is tv_name, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
