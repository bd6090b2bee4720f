/*
 * Wraps item_buy_history_layout, a ConstraintLayout holding nine required text views. bind checks
 * all nine in a fixed order but keeps six: the three "_v" views are stored as value fields, while
 * their three partner views only have to exist. The constructor's parameter order differs from the
 * order the fields are declared in, so the call in bind follows the parameter list. Any missing
 * view stops binding with a NullPointerException that names the first absent id.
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

public final class ItemBuyHistoryLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView playDateValueText;

  @NonNull
  public final TextView playOrderValueText;

  @NonNull
  public final TextView playPriceValueText;

  @NonNull
  public final TextView typeNameText;

  /**
   * Arguments come in this order: type name, date, name, then the three value views. This matches
   * the call in bind, not the field order.
   */
  public ItemBuyHistoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView typeNameText, @NonNull TextView dateText, @NonNull TextView nameText,
      @NonNull TextView playDateValueText, @NonNull TextView playOrderValueText,
      @NonNull TextView playPriceValueText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.nameText = nameText;
    this.playDateValueText = playDateValueText;
    this.playOrderValueText = playOrderValueText;
    this.playPriceValueText = playPriceValueText;
    this.typeNameText = typeNameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attaching is done separately below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_buy_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyHistoryLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_buy_type_name;
      TextView tvBuyTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTypeName == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The view with id tv_nam is the one stored in nameText.
      id = R.id.tv_nam;
      TextView tvNam = ViewBindings.findChildViewById(rootView, id);
      if (tvNam == null) {
        break missingId;
      }

      // tv_play_date is required but not stored; its partner tv_play_date_v, checked next, becomes
      // playDateValueText. The order and price views follow the same pattern.
      id = R.id.tv_play_date;
      TextView tvPlayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDate == null) {
        break missingId;
      }

      id = R.id.tv_play_date_v;
      TextView tvPlayDateV = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDateV == null) {
        break missingId;
      }

      id = R.id.tv_play_order;
      TextView tvPlayOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayOrder == null) {
        break missingId;
      }

      id = R.id.tv_play_order_v;
      TextView tvPlayOrderV = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayOrderV == null) {
        break missingId;
      }

      id = R.id.tv_play_price;
      TextView tvPlayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayPrice == null) {
        break missingId;
      }

      id = R.id.tv_play_price_v;
      TextView tvPlayPriceV = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayPriceV == null) {
        break missingId;
      }

      // When every lookup is non-null, all nine checks fall through to this line. The root must be
      // a ConstraintLayout, or the cast throws.
      return new ItemBuyHistoryLayoutBinding((ConstraintLayout) rootView, tvBuyTypeName, tvDate,
          tvNam, tvPlayDateV, tvPlayOrderV, tvPlayPriceV);
    }
    // For example, if only tv_play_order_v is missing, the first six checks pass, id is set to
    // tv_play_order_v at the seventh, and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
