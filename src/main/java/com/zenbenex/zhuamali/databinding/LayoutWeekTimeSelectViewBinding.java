/*
 * Binds a layout_week_time_select_view tree: a weekday RecyclerView, hour and minute
 * SimplePickerViews, a SwitchButton and a Button under a ConstraintLayout root. Callers get the
 * binding from inflate, which inflates and then binds, or from bind on a tree that already exists.
 * bind checks nine child IDs in order and stores five of them in fields. The time-picker container
 * and three text views must be present but are not exposed. The first absent ID ends the lookups
 * and is named in the thrown exception.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.grouptool.widget.SimplePickerView;

import io.rong.imkit.widget.switchbutton.SwitchButton;

public final class LayoutWeekTimeSelectViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RecyclerView rvWeek;

  @NonNull
  public final SimplePickerView spvHour;

  @NonNull
  public final SimplePickerView spvMinute;

  @NonNull
  public final SwitchButton switchButton;

  /**
   * Takes the five views without checking them; only bind confirms each one exists.
   */
  public LayoutWeekTimeSelectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull RecyclerView rvWeek, @NonNull SimplePickerView spvHour,
      @NonNull SimplePickerView spvMinute, @NonNull SwitchButton switchButton) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rvWeek = rvWeek;
    this.spvHour = spvHour;
    this.spvMinute = spvMinute;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeekTimeSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeekTimeSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the root is added only once, by addView when attachToParent is true;
    // in that case parent must not be null.
    View root = inflater.inflate(R.layout.layout_week_time_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeekTimeSelectViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // rl_time_picker only gates binding: without it bind throws, and no field keeps it.
      id = R.id.rl_time_picker;
      RelativeLayout rlTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (rlTimePicker == null) {
        break missingId;
      }

      id = R.id.rv_week;
      RecyclerView rvWeek = ViewBindings.findChildViewById(rootView, id);
      if (rvWeek == null) {
        break missingId;
      }

      id = R.id.spv_hour;
      SimplePickerView spvHour = ViewBindings.findChildViewById(rootView, id);
      if (spvHour == null) {
        break missingId;
      }

      id = R.id.spv_minute;
      SimplePickerView spvMinute = ViewBindings.findChildViewById(rootView, id);
      if (spvMinute == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // tv_date_repeat, tv_time and tv_week are checked in that order but not stored, so code that
      // updates them must look them up from getRoot.
      id = R.id.tv_date_repeat;
      TextView tvDateRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRepeat == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all nine lookups pass; a root of another type
      // throws ClassCastException here.
      return new LayoutWeekTimeSelectViewBinding((ConstraintLayout) rootView, btnNext, rvWeek,
          spvHour, spvMinute, switchButton);
    }
    // Builds the message from the full resource name of the first ID that failed, for example one
    // ending in ":id/spv_minute".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
