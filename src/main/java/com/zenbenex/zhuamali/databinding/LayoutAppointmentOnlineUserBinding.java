/*
 * Binds layout_appointment_online_user, checking that a BaseDressAvatarView under iv_profile and
 * an AppCompatTextView under tv_name exist before wrapping the root ConstraintLayout. Neither
 * child is stored, so the binding carries only the root.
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

public final class LayoutAppointmentOnlineUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutAppointmentOnlineUserBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppointmentOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppointmentOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added by hand, so parent
    // must be non-null then.
    View root = inflater.inflate(R.layout.layout_appointment_online_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppointmentOnlineUserBinding bind(@NonNull View rootView) {
    int id;
    // A failed search breaks out with id still set to that child's ID, which drives the message
    // below.
    missingId: {
      id = R.id.iv_profile;
      // The generic result is cast to BaseDressAvatarView on assignment, so a view of another type
      // under iv_profile throws ClassCastException.
      BaseDressAvatarView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutAppointmentOnlineUserBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
