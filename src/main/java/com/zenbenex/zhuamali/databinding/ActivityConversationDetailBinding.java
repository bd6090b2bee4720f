/*
 * Wraps the activity_conversation_detail layout in a ViewBinding object, and the layout's root
 * must be a FrameLayout. Both inflate overloads end in bind, which casts the root without looking
 * up any children, so getRoot is the only view this binding gives access to.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbenex.zhuamali.R;

public final class ActivityConversationDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityConversationDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. The explicit addView below then attaches it, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_conversation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityConversationDetailBinding((FrameLayout) rootView);
  }
}
