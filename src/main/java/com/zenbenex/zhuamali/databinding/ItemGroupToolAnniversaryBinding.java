/*
 * Binds the item_group_tool_anniversary layout through the androidx ViewBinding interface. Both
 * inflate overloads end in bind. bind checks, in a fixed order, that six child ids exist under the
 * root, and throws a NullPointerException naming the first one that is absent. On success the
 * binding keeps only the root ConstraintLayout, which getRoot returns.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemGroupToolAnniversaryBinding implements ViewBinding {

  @NonNull
  public static ItemGroupToolAnniversaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the layout root's layout_ attributes get no parent to build
    // LayoutParams from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupToolAnniversaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // bind needs. A non-null parent still supplies layout params, and attaching happens separately
    // below.
    View rootView = inflater.inflate(R.layout.item_group_tool_anniversary, root, false);
    // A true attachToRoot needs a non-null root, because addView is called on it.
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemGroupToolAnniversaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and lands after the block, where id still holds the id whose lookup
    // failed.
    missingId: {
      id = R.id.bg_bottom1;
      AppCompatImageView bgBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom1 == null) {
        break missingId;
      }

      id = R.id.ibtn_tool_icon_select;
      Button ibtnToolIconSelect = ViewBindings.findChildViewById(rootView, id);
      if (ibtnToolIconSelect == null) {
        break missingId;
      }

      id = R.id.siv_card;
      ShapeableImageView sivCard = ViewBindings.findChildViewById(rootView, id);
      if (sivCard == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_tool_desc;
      TextView tvToolDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvToolDesc == null) {
        break missingId;
      }

      id = R.id.tv_tool_name;
      TextView tvToolName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemGroupToolAnniversaryBinding((ConstraintLayout) rootView);
    }
    // getResourceName returns the package:type/entry form, so a missing tv_date gives a message
    // ending in id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final ConstraintLayout rootView;

  public ItemGroupToolAnniversaryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
