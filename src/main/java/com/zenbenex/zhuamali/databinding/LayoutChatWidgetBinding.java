/*
 * Binds the chat widget layout: a FrameLayout root holding a profile image, a PrivateCardView and
 * a name text. inflate builds the view from the layout resource and passes it to bind. bind
 * resolves the three children in order and stores them under field names that differ from their
 * IDs. A missing child stops bind with an exception naming its ID.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.conversation.widget.PrivateCardView;

public final class LayoutChatWidgetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from iv_profile; nameText is filled from tv_name.
   */
  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final PrivateCardView privateCardView;

  @NonNull
  public final TextView nameText;

  public LayoutChatWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView profileImage, @NonNull PrivateCardView privateCardView,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.profileImage = profileImage;
    this.privateCardView = privateCardView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; the root joins it through addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chat_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_profile, private_card_view, tv_name, and the first one missing leaves its ID
    // in id.
    missingId: {
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.private_card_view;
      PrivateCardView privateCardView = ViewBindings.findChildViewById(rootView, id);
      if (privateCardView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, after all three lookups succeed; a root of another
      // type throws ClassCastException at this point.
      return new LayoutChatWidgetBinding((FrameLayout) rootView, ivProfile,
          privateCardView, tvName);
    }
    // The failed ID is resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
