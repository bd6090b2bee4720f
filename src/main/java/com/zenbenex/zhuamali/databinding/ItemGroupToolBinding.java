/*
 * Binds the item_group_tool layout and exposes its six required children as public final fields.
 * The inflate overloads end in bind. bind looks up each id under the root in order, stops at the
 * first one that is missing, and throws a NullPointerException carrying that id's resource name.
 * Only when all six are found does it call the constructor with them and the root
 * ConstraintLayout.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemGroupToolBinding implements ViewBinding {

  @NonNull
  public static ItemGroupToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the result gets no parent-supplied
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attach set to false the inflater returns the inflated root itself, which bind needs.
    // The parent, if given, only supplies layout params.
    View rootView = inflater.inflate(R.layout.item_group_tool, root, false);
    // Callers passing attachToRoot true must also pass a non-null root, since addView is called on
    // it.
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemGroupToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this order, so if several ids are missing only the earliest is reported;
    // bg_bottom1 is named before bg_bottom2.
    missingId: {
      id = R.id.bg_bottom1;
      // bg_bottom1 and bg_bottom2 are typed as plain View, so a view of any class with these ids
      // passes the lookup.
      View bgBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom1 == null) {
        break missingId;
      }

      id = R.id.bg_bottom2;
      View bgBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom2 == null) {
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

      // Every argument here was checked non-null above, which is what lets the fields carry
      // @NonNull. The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemGroupToolBinding((ConstraintLayout) rootView, bgBottom1, bgBottom2,
          ibtnToolIconSelect, sivCard, tvToolDesc, tvToolName);
    }
    // For a missing bg_bottom2 the message ends in id/bg_bottom2, in getResourceName's
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The same object that getRoot returns.
   */
  public final ConstraintLayout rootView;

  public final View bgBottom1;

  public final View bgBottom2;

  public final Button ibtnToolIconSelect;

  public final ShapeableImageView sivCard;

  public final TextView tvToolDesc;

  public final TextView tvToolName;

  public ItemGroupToolBinding(@NonNull ConstraintLayout rootView, @NonNull View bgBottom1,
      @NonNull View bgBottom2, @NonNull Button ibtnToolIconSelect,
      @NonNull ShapeableImageView sivCard, @NonNull TextView tvToolDesc,
      @NonNull TextView tvToolName) {
    this.rootView = rootView;
    this.bgBottom1 = bgBottom1;
    this.bgBottom2 = bgBottom2;
    this.ibtnToolIconSelect = ibtnToolIconSelect;
    this.sivCard = sivCard;
    this.tvToolDesc = tvToolDesc;
    this.tvToolName = tvToolName;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
