/*
 * Binds the activity_feedback layout: a LinearLayout root with an account ConstraintLayout and
 * four TextViews. inflate builds the tree and passes it to bind, which searches nine IDs in a
 * fixed order and keeps five of those views in final fields. The constructor is reached only if
 * every lookup succeeds; the first null ends the search and throws a NullPointerException holding
 * that ID's resource name.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout accountLayout;

  @NonNull
  public final TextView douyinText;

  @NonNull
  public final TextView gmailText;

  @NonNull
  public final TextView weiboText;

  @NonNull
  public final TextView xhsText;

  /**
   * Constructor parameters match the field order one for one, and bind passes the five views it
   * finds in that same order.
   */
  public ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout accountLayout, @NonNull TextView douyinText,
      @NonNull TextView gmailText, @NonNull TextView weiboText, @NonNull TextView xhsText) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.douyinText = douyinText;
    this.gmailText = gmailText;
    this.weiboText = weiboText;
    this.xhsText = xhsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // attachToParent true with a null parent fails at addView. Inflating with attach set to false
    // and adding here keeps the parent's layout params while attaching the root only once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a break out of this block leaves it at the first
    // missing view. For example, with iv_left absent the throw names iv_left, and the six IDs
    // after it are never checked.
    missingId: {
      id = R.id.cl_account;
      ConstraintLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      // iv_bg, iv_left and iv_right, like tv_title further down, are required as well; a layout
      // lacking any of them makes bind throw, just like a missing stored view.
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_left;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_dy;
      TextView douyinText = ViewBindings.findChildViewById(rootView, id);
      if (douyinText == null) {
        break missingId;
      }

      id = R.id.tv_gmail;
      TextView gmailText = ViewBindings.findChildViewById(rootView, id);
      if (gmailText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wb;
      TextView weiboText = ViewBindings.findChildViewById(rootView, id);
      if (weiboText == null) {
        break missingId;
      }

      id = R.id.tv_xhs;
      TextView xhsText = ViewBindings.findChildViewById(rootView, id);
      if (xhsText == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, accountLayout, douyinText,
          gmailText, weiboText, xhsText);
    }
    // This line is reached only through a break, so id always holds a resource ID whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
