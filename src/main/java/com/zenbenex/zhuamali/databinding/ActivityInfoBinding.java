/*
 * Inflates the info screen and resolves its progress indicator, exposed under two field names,
 * while requiring a fragment container to be present. Both inflate overloads end in bind, which
 * checks the container first and the indicator second, throwing with the first missing view's
 * resource name. The holder gives screen code the root and the indicator once both checks pass.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.GuideProgressView;

public final class ActivityInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GuideProgressView gpv;

  /**
   * guideProgressView is set from the same constructor argument as gpv, so both fields always
   * refer to one view object.
   */
  @NonNull
  public final GuideProgressView guideProgressView;

  public ActivityInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull GuideProgressView gpv) {
    this.rootView = rootView;
    this.gpv = gpv;
    this.guideProgressView = gpv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fragment_container must exist or bind throws, but it is only checked; code that hosts
      // fragments must reach that view through the root or its ID.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.gpv;
      GuideProgressView gpv = ViewBindings.findChildViewById(rootView, id);
      if (gpv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws; gpv fills both indicator fields
      // through the constructor.
      return new ActivityInfoBinding((ConstraintLayout) rootView, gpv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
