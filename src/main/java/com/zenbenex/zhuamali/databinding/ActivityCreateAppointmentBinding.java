/*
 * Binds the activity_create_appointment layout. inflate builds the view tree and hands it to bind,
 * which finds the required children by ID and keeps them in final fields. The included dialog
 * layout gets its own binding, so its inner views are reached through inputBinding. Any absent ID
 * makes bind throw, so it never returns a partial binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenbenex.zhuamali.R;

public final class ActivityCreateAppointmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DialogWhatSAppointmentInputBinding inputBinding;

  @NonNull
  public final ViewPager2 cardViewPager;

  @NonNull
  public final ViewPager2 vp2Card;

  @NonNull
  public final TabLayout tabLayout;

  public ActivityCreateAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DialogWhatSAppointmentInputBinding inputBinding,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 cardViewPager) {
    this.rootView = rootView;
    this.inputBinding = inputBinding;
    this.cardViewPager = cardViewPager;
    // vp2Card and cardViewPager are two names for the same ViewPager2 instance, so anything set
    // through one is seen through the other.
    this.vp2Card = cardViewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAppointmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below. id still holds the ID that failed, so the first missing view is the one
    // reported. For example, an absent tablayout stops the search before vp2_card is tried.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      DialogWhatSAppointmentInputBinding inputBinding = DialogWhatSAppointmentInputBinding.bind(include);

      id = R.id.tablayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp2_card;
      ViewPager2 cardViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPager == null) {
        break missingId;
      }

      return new ActivityCreateAppointmentBinding((ConstraintLayout) rootView, inputBinding,
          tabLayout, cardViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
