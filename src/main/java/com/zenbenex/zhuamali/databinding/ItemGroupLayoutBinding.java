/*
 * Binds item_group_layout, rooted in a ConstraintLayout, to a member container and three text
 * views. Each inflate overload sends its new root to bind, which finds the four children in a
 * fixed order and keeps all of them. A missing child stops the bind with a NullPointerException
 * naming the first absent id. Callers read the final fields directly after binding.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemGroupLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llMemberContainer;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTipsCount;

  public ItemGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llMemberContainer, @NonNull TextView tvCount,
      @NonNull TextView tvName, @NonNull TextView tvTipsCount) {
    this.rootView = rootView;
    this.llMemberContainer = llMemberContainer;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvTipsCount = tvTipsCount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no layout params supplied by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params. The addView below attaches the
    // view when requested, and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.item_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. If ll_member_container is missing, the bind fails here without
      // checking the three text views.
      id = R.id.ll_member_container;
      LinearLayout llMemberContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMemberContainer == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tips_count;
      TextView tvTipsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsCount == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemGroupLayoutBinding((ConstraintLayout) rootView, llMemberContainer, tvCount,
          tvName, tvTipsCount);
    }
    // For example, if only tv_tips_count is absent, three checks pass and id holds
    // R.id.tv_tips_count when the name is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
