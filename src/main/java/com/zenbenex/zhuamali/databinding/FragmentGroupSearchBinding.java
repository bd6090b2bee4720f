/*
 * Wraps the group-search screen's inflated view tree and exposes its search box, clear button,
 * text input, result list and action labels as typed fields. Callers get an instance from inflate,
 * which builds the layout and hands its root to bind, or by calling bind directly on a view that
 * already exists. bind finds each required child by id in a fixed order and builds the object only
 * if every one is present. If any lookup fails, it throws with the resource name of the first
 * missing id.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * {@link View} binding class for {@link R.layout fragment_group_search}.
 * <p>
 * Use the {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}, or {@link #bind(View)} methods to get an
 * instance of this class.
 */
public final class FragmentGroupSearchBinding implements ViewBinding {
  /**
   * Holds the same object passed to bind as rootView, cast to ConstraintLayout, and getRoot
   * returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView btnClear;

  @NonNull
  public final AppCompatEditText inputSearch;

  @NonNull
  public final RecyclerView rvRoot;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final View vBg;

  /**
   * Only assigns the fields. The non-null guarantee on them comes from the null checks in bind,
   * not from this constructor.
   */
  public FragmentGroupSearchBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView btnClear, @NonNull AppCompatEditText inputSearch,
      @NonNull RecyclerView rvRoot, @NonNull LinearLayout searchBox, @NonNull TextView tvCancel,
      @NonNull TextView tvNext, @NonNull View vBg) {
    this.rootLayout = rootLayout;
    this.btnClear = btnClear;
    this.inputSearch = inputSearch;
    this.rvRoot = rvRoot;
    this.searchBox = searchBox;
    this.tvCancel = tvCancel;
    this.tvNext = tvNext;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root element's layout_ attributes have no parent to build LayoutParams
   * from, so they are not applied.
   */
  @NonNull
  public static FragmentGroupSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent.
    // Attaching is done separately below, and bind always receives the right view.
    View root = inflater.inflate(R.layout.fragment_group_search, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out to the throw after this block, with id still holding the id
    // that failed. Only a pass in which every lookup succeeds reaches the return.
    missingId: {
      id = R.id.btn_clear;
      AppCompatImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.input_search;
      AppCompatEditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this throws ClassCastException instead of the
      // missing-view error. The cast only runs after btn_clear and input_search have been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv_root;
      RecyclerView rvRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvRoot == null) {
        break missingId;
      }

      id = R.id.search_box;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.status_bar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      return new FragmentGroupSearchBinding(rootLayout, btnClear, inputSearch,
          rvRoot, searchBox, tvCancel, tvNext, vBg);
    }
    // Lookups run in a fixed order, so only the first missing id is reported. For example, if both
    // tv_cancel and v_bg are absent, the message names tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
