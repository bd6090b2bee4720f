/*
 * Wraps item_chat_tool: a card image, an enable icon, and name and description text views under a
 * ConstraintLayout root. bind checks all four children and then passes them to a constructor whose
 * parameter order (description, name, enable icon, root, card) differs from the field order. The
 * call in bind must therefore stay aligned with that parameter list. The first missing child ends
 * binding with a NullPointerException that names it.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemChatToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cardImage;

  @NonNull
  public final AppCompatImageView enableImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView toolNameText;

  /**
   * descText and toolNameText are both TextView, so swapping them in a call still compiles; only
   * their position decides which field each one lands in.
   */
  public ItemChatToolBinding(@NonNull TextView descText, @NonNull TextView toolNameText,
      @NonNull AppCompatImageView enableImage, @NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cardImage) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.enableImage = enableImage;
    this.descText = descText;
    this.toolNameText = toolNameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatToolBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The lookup order iv_card, iv_enable, tv_tool_desc, tv_tool_name decides which id is
      // reported when several are missing.
      id = R.id.iv_card;
      ShapeableImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_enable;
      AppCompatImageView ivEnable = ViewBindings.findChildViewById(rootView, id);
      if (ivEnable == null) {
        break missingId;
      }

      id = R.id.tv_tool_desc;
      TextView tvToolDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvToolDesc == null) {
        break missingId;
      }

      id = R.id.tv_tool_name;
      TextView tvToolName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolName == null) {
        break missingId;
      }

      // The root sits in fourth position and is cast to ConstraintLayout, which throws if the root
      // is another type.
      return new ItemChatToolBinding(tvToolDesc, tvToolName, ivEnable, (ConstraintLayout) rootView,
          ivCard);
    }
    // id holds the view whose lookup failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
