/*
 * Binds the activity_question_select layout, whose only exposed view is the ConstraintLayout root;
 * inflate builds it, and bind wraps it without looking up any children.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenbenex.zhuamali.R;

public final class ActivityQuestionSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityQuestionSelectBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_question_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionSelectBinding bind(@NonNull View rootView) {
    // An explicit null check makes bind fail with a message naming rootView rather than at some
    // later use of a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups happen, so the only failure besides null is a ClassCastException when the
    // root is not a ConstraintLayout.
    return new ActivityQuestionSelectBinding((ConstraintLayout) rootView);
  }
}
