/*
 * Binds view_header_no_network, a FrameLayout-rooted header, and checks in turn for two icons, a
 * linear container and a state text view. It then returns a binding that holds only the root.
 * Inflation through either inflate overload goes through bind, so a layout missing any of these
 * four children fails at creation rather than later.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ViewHeaderNoNetworkBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ViewHeaderNoNetworkBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the caller's flag rather than to the inflater; with attachToParent
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.view_header_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the code breaks out with id still naming that child. For example,
    // if left_icon is absent the message ends in id/left_icon and the later checks never run.
    missingId: {
      id = R.id.iv_right;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rl_no_net;
      LinearLayout rlNoNet = ViewBindings.findChildViewById(rootView, id);
      if (rlNoNet == null) {
        break missingId;
      }

      id = R.id.text_network_state;
      TextView textNetworkState = ViewBindings.findChildViewById(rootView, id);
      if (textNetworkState == null) {
        break missingId;
      }

      return new ViewHeaderNoNetworkBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
