/*
 * Binds the profile header item: an edit icon, a mark title text and a nested profile header
 * section held as its own LayoutProfileHeaderBinding. bind looks up iv_edit, then mine_info, then
 * tv_mark_title. It binds the mine_info view at once through LayoutProfileHeaderBinding.bind, so
 * the nested binding's own checks run before tv_mark_title is looked up. If any of the three IDs
 * is missing, bind throws a NullPointerException naming it.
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

public final class ItemProfileHeaderViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  /**
   * Binding for the included section rooted at the mine_info child view, not at this item's root.
   */
  @NonNull
  public final LayoutProfileHeaderBinding mineInfo;

  @NonNull
  public final TextView tvMarkTitle;

  public ItemProfileHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editIcon, @NonNull LayoutProfileHeaderBinding mineInfo,
      @NonNull TextView markTitle) {
    this.rootView = rootView;
    this.ivEdit = editIcon;
    this.mineInfo = mineInfo;
    this.tvMarkTitle = markTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_edit;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.mine_info;
      // Found as a plain View, because it only serves as the root handed to the nested binding's
      // bind.
      View mineInfo = ViewBindings.findChildViewById(rootView, id);
      if (mineInfo == null) {
        break missingId;
      }
      // Any failure inside the nested bind propagates straight out with its own message and skips
      // this method's missing-ID message.
      LayoutProfileHeaderBinding binding_mineInfo = LayoutProfileHeaderBinding.bind(mineInfo);

      id = R.id.tv_mark_title;
      TextView markTitle = ViewBindings.findChildViewById(rootView, id);
      if (markTitle == null) {
        break missingId;
      }

      return new ItemProfileHeaderViewBinding((ConstraintLayout) rootView, editIcon,
          binding_mineInfo, markTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
