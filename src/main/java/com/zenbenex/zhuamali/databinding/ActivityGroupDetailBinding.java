/*
 * Inflates the group-detail screen layout and resolves its required child views once, exposing
 * them as final fields. Both inflate overloads end in bind, which looks up each required view,
 * fails on the first one absent and otherwise builds the holder. Callers install getRoot as the
 * content view and then use the button and list fields directly.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ActivityGroupDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLevelGroup;

  @NonNull
  public final RecyclerView rvGroupDetail;

  public ActivityGroupDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLevelGroup, @NonNull RecyclerView rvGroupDetail) {
    this.rootView = rootView;
    this.btnLevelGroup = btnLevelGroup;
    this.rvGroupDetail = rvGroupDetail;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens by hand below, so passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up, so a break leaves it naming the first missing view,
    // which the exception below reports by resource name.
    missingId: {
      id = R.id.btn_level_group;
      AppCompatButton btnLevelGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelGroup == null) {
        break missingId;
      }

      id = R.id.rv_group_detail;
      RecyclerView rvGroupDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupDetail == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type makes bind
      // throw ClassCastException instead of the NullPointerException below.
      return new ActivityGroupDetailBinding((ConstraintLayout) rootView, btnLevelGroup,
          rvGroupDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
