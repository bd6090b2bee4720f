/*
 * Binds the views of the fragment_member_at_selected layout, a LinearLayout tree, to typed public
 * fields so callers reach them without their own findViewById calls. Both inflate overloads create
 * the tree and hand it to bind. bind looks up every required id in a fixed order. It returns a
 * fully populated binding when all are found, and otherwise throws a NullPointerException naming
 * the first absent id. The fields are final, so a binding always points into the one view tree it
 * was built from.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class FragmentMemberAtSelectedBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; the root field holds this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnClear;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final Group groupInput;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Not a looked-up child: bind fills it with rootView itself, so root and rootView are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvInvite;

  @NonNull
  public final RecyclerView rvInviteSearch;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final AppCompatTextView tvComplete;

  @NonNull
  public final AppCompatTextView tvSelectMore;

  /**
   * Stores the references exactly as given. Only bind guarantees that each one was actually found
   * in the layout, so calling this directly skips that validation.
   */
  public FragmentMemberAtSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnClear, @NonNull ConstraintLayout container,
      @NonNull AppCompatEditText etSearch,
      @NonNull Group groupInput, @NonNull AppCompatImageView ivBack, @NonNull LinearLayout root,
      @NonNull RecyclerView rvInvite, @NonNull RecyclerView rvInviteSearch,
      @NonNull LinearLayout searchBox, @NonNull View statusBar, @NonNull TextView tvCancel,
      @NonNull TextView tvCancelSearch, @NonNull AppCompatTextView tvComplete,
      @NonNull AppCompatTextView tvSelectMore) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.container = container;
    this.etSearch = etSearch;
    this.groupInput = groupInput;
    this.ivBack = ivBack;
    this.root = root;
    this.rvInvite = rvInvite;
    this.rvInviteSearch = rvInviteSearch;
    this.searchBox = searchBox;
    this.statusBar = statusBar;
    this.tvCancel = tvCancel;
    this.tvCancelSearch = tvCancelSearch;
    this.tvComplete = tvComplete;
    this.tvSelectMore = tvSelectMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberAtSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberAtSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the tree; a non-null parent only supplies
    // layout params for the root. Attaching is done by addView only when attachToParent is true,
    // and bind runs on the same root either way.
    View root = inflater.inflate(R.layout.fragment_member_at_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberAtSelectedBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that was not
    // found, so the code after the block can report it.
    missingId: {
      id = R.id.btn_clear;
      // findChildViewById searches inside rootView. Assigning the result to a typed local enforces
      // that type, so a view of another class throws ClassCastException rather than returning
      // null.
      AppCompatImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.group_input;
      Group groupInput = ViewBindings.findChildViewById(rootView, id);
      if (groupInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a LinearLayout throws ClassCastException here,
      // before rv_invite or any later id is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rv_invite;
      RecyclerView rvInvite = ViewBindings.findChildViewById(rootView, id);
      if (rvInvite == null) {
        break missingId;
      }

      id = R.id.rv_invite_search;
      RecyclerView rvInviteSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvInviteSearch == null) {
        break missingId;
      }

      id = R.id.search_box;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      // search_box_input, like space_search, tv_search and tv_title, is required by this sequence
      // even though no field of the binding holds it. Removing any of them from the layout makes
      // bind throw.
      id = R.id.search_box_input;
      LinearLayout searchBoxInput = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxInput == null) {
        break missingId;
      }

      id = R.id.space_search;
      Space spaceSearch = ViewBindings.findChildViewById(rootView, id);
      if (spaceSearch == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      AppCompatTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_select_more;
      AppCompatTextView tvSelectMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as rootView and once as root.
      return new FragmentMemberAtSelectedBinding((LinearLayout) rootView, btnClear, container,
          etSearch, groupInput, ivBack, root, rvInvite, rvInviteSearch, searchBox, statusBar,
          tvCancel, tvCancelSearch, tvComplete, tvSelectMore);
    }
    // Reached only through a break. For example, if et_search and tv_title are both absent, the
    // lookups stop at et_search. id then holds its id, and the message ends with that full
    // resource name in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
