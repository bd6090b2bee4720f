/*
 * Binds layout_appointment_detail_user: inflate builds the tree and bind checks that an iv_profile
 * avatar view and a tv_name text view exist under the root. Only the root ConstraintLayout is
 * kept, so the binding exposes no child views directly.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.BaseDressAvatarView;

public final class LayoutAppointmentDetailUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutAppointmentDetailUserBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppointmentDetailUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppointmentDetailUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_appointment_detail_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppointmentDetailUserBinding bind(@NonNull View rootView) {
    int id;
    // iv_profile is checked before tv_name, so when both are missing the error names iv_profile.
    missingId: {
      id = R.id.iv_profile;
      BaseDressAvatarView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutAppointmentDetailUserBinding((ConstraintLayout) rootView);
    }
    // id holds the ID that failed, turned here into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
