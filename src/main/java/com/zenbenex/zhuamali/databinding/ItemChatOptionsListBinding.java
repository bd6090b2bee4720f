/*
 * Wraps item_chat_options_list and exposes only its LinearLayout root. bind requires an option
 * image and then an option text view to be present, but keeps neither of them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemChatOptionsListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only the root is stored; the child views can be reached only through getRoot.
   */
  public ItemChatOptionsListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatOptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatOptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent supplies layout parameters, then attaches
    // explicitly below if asked.
    View root = inflater.inflate(R.layout.item_chat_options_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatOptionsListBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_chat_option;
      AppCompatImageView ivChatOption = ViewBindings.findChildViewById(rootView, id);
      if (ivChatOption == null) {
        break missingId;
      }

      // This lookup is reached only after iv_chat_option was found.
      id = R.id.tv_chat_option;
      TextView tvChatOption = ViewBindings.findChildViewById(rootView, id);
      if (tvChatOption == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new ItemChatOptionsListBinding((LinearLayout) rootView);
    }
    // id names whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
