/*
 * Binds activity_welcome_activty, a ConstraintLayout screen with a start button, text views, a
 * checkbox, a privacy container and an AutoPollRecyclerView. The inflate overloads create the tree
 * and pass it to bind, which requires seven descendant IDs in order and throws naming the first
 * one absent. The views found at atv_app_Introduction and atv_app_name must exist for bind to
 * succeed but are not exposed as fields.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.welcome.widget.AutoPollRecyclerView;

public final class ActivityWelcomeActivtyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton acbStart;

  @NonNull
  public final AppCompatTextView atvAppAccpet;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout llPrivacy;

  @NonNull
  public final AutoPollRecyclerView rvRoot;

  public ActivityWelcomeActivtyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton acbStart, @NonNull AppCompatTextView atvAppAccpet,
      @NonNull CheckBox checkBox, @NonNull FrameLayout llPrivacy,
      @NonNull AutoPollRecyclerView rvRoot) {
    this.rootView = rootView;
    this.acbStart = acbStart;
    this.atvAppAccpet = atvAppAccpet;
    // This line and the next assign the same argument, so checkBox and checkbox hold one CheckBox
    // instance and either can be used for the view with ID checkbox.
    this.checkBox = checkBox;
    this.checkbox = checkBox;
    this.llPrivacy = llPrivacy;
    this.rvRoot = rvRoot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeActivtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeActivtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the method gets the layout root back. When attachToParent is
    // true, that root is then added to parent before bind runs.
    View root = inflater.inflate(R.layout.activity_welcome_activty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeActivtyBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    missingId: {
      id = R.id.acb_start;
      AppCompatButton acbStart = ViewBindings.findChildViewById(rootView, id);
      if (acbStart == null) {
        break missingId;
      }

      id = R.id.atv_app_accpet;
      AppCompatTextView atvAppAccpet = ViewBindings.findChildViewById(rootView, id);
      if (atvAppAccpet == null) {
        break missingId;
      }

      // These two text views have no matching field, yet the lookups still stop bind with an
      // exception when either ID is absent from the layout.
      id = R.id.atv_app_Introduction;
      AppCompatTextView atvAppIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (atvAppIntroduction == null) {
        break missingId;
      }

      id = R.id.atv_app_name;
      AppCompatTextView atvAppName = ViewBindings.findChildViewById(rootView, id);
      if (atvAppName == null) {
        break missingId;
      }

      // Lookup order decides the error message. If both checkbox and rv_root are missing, the
      // message names checkbox because the block is left at the first null.
      id = R.id.checkbox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      FrameLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.rv_root;
      AutoPollRecyclerView rvRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvRoot == null) {
        break missingId;
      }

      return new ActivityWelcomeActivtyBinding((ConstraintLayout) rootView, acbStart, atvAppAccpet,
          checkBox, llPrivacy, rvRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
