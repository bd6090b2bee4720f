/*
 * Binds fragment_tab_msg: a FrameLayout root holding a message EditText and a count TextView.
 * inflate builds the tree and passes it to bind, which throws if either id is missing. The two
 * EditText fields point at the same view, so code can use either name.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class FragmentTabMsgBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText msgInput;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final TextView count;

  /**
   * There is only one EditText parameter; the constructor stores it in both msgInput and etMsg.
   */
  public FragmentTabMsgBinding(@NonNull FrameLayout rootView, @NonNull EditText msgInput,
      @NonNull TextView count) {
    this.rootView = rootView;
    this.msgInput = msgInput;
    // etMsg aliases msgInput, so text or listener changes made through one show through the other.
    this.etMsg = msgInput;
    this.count = count;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that the returned view is the layout root passed to
    // bind.
    View root = inflater.inflate(R.layout.fragment_tab_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabMsgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_msg;
      EditText msgInput = ViewBindings.findChildViewById(rootView, id);
      if (msgInput == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      return new FragmentTabMsgBinding((FrameLayout) rootView, msgInput, count);
    }
    // The id here is the first lookup that failed, so a missing tv_count with et_msg present names
    // tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
