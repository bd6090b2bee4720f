/*
 * Holds typed references to the card image, title text and week time selector of the
 * activity_appointment_date layout. Either inflate overload inflates the layout without attaching
 * and passes the root to bind. bind finds the three views and builds the binding, or throws naming
 * the first missing ID.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.grouptool.widget.WeekTimeSelectView;

public final class ActivityAppointmentDateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView sivCard;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WeekTimeSelectView weekTimeSelectView;

  /**
   * Arguments are positional and assigned unchecked; bind passes them in the order card, title,
   * selector.
   */
  public ActivityAppointmentDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView sivCard, @NonNull TextView tvTitle,
      @NonNull WeekTimeSelectView weekTimeSelectView) {
    this.rootView = rootView;
    this.sivCard = sivCard;
    this.tvTitle = tvTitle;
    this.weekTimeSelectView = weekTimeSelectView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the layout's top element, then adds it to parent
    // by hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_appointment_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentDateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported below.
    int id;
    // A break leaves id set to the failing ID. So if siv_card were absent, the message would name
    // it before tv_title or the selector were checked.
    missingId: {
      id = R.id.siv_card;
      ShapeableImageView sivCard = ViewBindings.findChildViewById(rootView, id);
      if (sivCard == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.week_time_select_view;
      WeekTimeSelectView weekTimeSelectView = ViewBindings.findChildViewById(rootView, id);
      if (weekTimeSelectView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new ActivityAppointmentDateBinding((ConstraintLayout) rootView, sivCard, tvTitle,
          weekTimeSelectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
