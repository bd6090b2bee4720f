/*
 * Binds the fragment_my layout, a LinearLayout holding an included header and a settings
 * RecyclerView, to typed fields. inflate creates the tree and calls bind, which checks both ids in
 * order and throws a NullPointerException naming the first missing one.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutMineHeaderBinding mineHeader;

  @NonNull
  public final RecyclerView rvMineSetting;

  public FragmentMyBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutMineHeaderBinding mineHeader, @NonNull RecyclerView rvMineSetting) {
    this.rootView = rootView;
    this.mineHeader = mineHeader;
    this.rvMineSetting = rvMineSetting;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the explicit addView, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mine_header;
      View mineHeader = ViewBindings.findChildViewById(rootView, id);
      if (mineHeader == null) {
        break missingId;
      }
      // The header binding is created before rv_mine_setting is looked up, so a failing header
      // bind is reported first.
      LayoutMineHeaderBinding binding_mineHeader = LayoutMineHeaderBinding.bind(mineHeader);

      id = R.id.rv_mine_setting;
      RecyclerView rvMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvMineSetting == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // passed.
      return new FragmentMyBinding((LinearLayout) rootView, binding_mineHeader, rvMineSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
