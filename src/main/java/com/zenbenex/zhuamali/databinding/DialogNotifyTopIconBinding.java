/*
 * Binds the dialog_notify_top_icon layout and exposes only its root ConstraintLayout. Both inflate
 * overloads pass the freshly inflated root to bind. bind requires four ids in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. The found children are not
 * kept as fields, so callers reach them through the root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class DialogNotifyTopIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DialogNotifyTopIconBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifyTopIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifyTopIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself. A true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_notify_top_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifyTopIconBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before every lookup, a break leaves it on the missing view. For
    // example, it holds tv_content when the first three lookups succeed and that one does not.
    missingId: {
      id = R.id.common_dialog_positive;
      AppCompatTextView commonDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogPositive == null) {
        break missingId;
      }

      id = R.id.common_dialog_title_icon;
      ImageView commonDialogTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitleIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout or this cast throws.
      return new DialogNotifyTopIconBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
