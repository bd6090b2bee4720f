/*
 * Binds fragment_tab_common, exposing the root LinearLayout, the material list and the divider
 * view. Both inflate overloads build the tree and hand it to bind, which throws unless both child
 * ids are found. A returned binding therefore never holds a null view.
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

public final class FragmentTabCommonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView materialList;

  @NonNull
  public final View divider;

  public FragmentTabCommonBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView materialList, @NonNull View divider) {
    this.rootView = rootView;
    this.materialList = materialList;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to addView so that the
    // returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_tab_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_material;
      // The lookups run in a fixed order. If both views are absent, only rv_material is named in
      // the error.
      RecyclerView materialList = ViewBindings.findChildViewById(rootView, id);
      if (materialList == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout or this cast fails.
      return new FragmentTabCommonBinding((LinearLayout) rootView, materialList, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
