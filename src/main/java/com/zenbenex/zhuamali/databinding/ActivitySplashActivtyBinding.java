/*
 * Wraps the activity_splash_activty layout in a binding whose root must be a LinearLayout. Either
 * inflate overload builds the view tree and passes it to bind, which checks for null and casts the
 * root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbenex.zhuamali.R;

public final class ActivitySplashActivtyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivitySplashActivtyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashActivtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashActivtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root rather
    // than parent, while parent still supplies layout params. Attaching happens on the next line
    // only when asked.
    View root = inflater.inflate(R.layout.activity_splash_activty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashActivtyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySplashActivtyBinding((LinearLayout) rootView);
  }
}
