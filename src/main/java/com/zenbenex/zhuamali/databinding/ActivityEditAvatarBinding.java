/*
 * Binds the activity_edit_avatar layout, exposing an avatar ImageView and two TextViews under a
 * ConstraintLayout root. inflate creates the view tree and hands it to bind, which resolves
 * iv_avatar, tv_use_custom and tv_use_virtual in turn. A null result for any of them ends the
 * search and raises a NullPointerException carrying that view's resource name.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ActivityEditAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView customText;

  @NonNull
  public final TextView tvUseVirtual;

  /**
   * Field names differ from parameter names: avatarImage fills ivAvatar and virtualText fills
   * tvUseVirtual. Callers must therefore pass arguments in this positional order.
   */
  public ActivityEditAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull TextView customText,
      @NonNull TextView virtualText) {
    this.rootView = rootView;
    this.ivAvatar = avatarImage;
    this.customText = customText;
    this.tvUseVirtual = virtualText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAvatarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each null lookup into a jump to the throw while id keeps the failing
    // ID. For example, a missing tv_use_custom is reported, and tv_use_virtual is never checked.
    missingId: {
      id = R.id.iv_avatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.tv_use_custom;
      TextView customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      id = R.id.tv_use_virtual;
      TextView virtualText = ViewBindings.findChildViewById(rootView, id);
      if (virtualText == null) {
        break missingId;
      }

      return new ActivityEditAvatarBinding((ConstraintLayout) rootView, avatarImage, customText,
          virtualText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
