/*
 * Binds the dialog_mood_stickers layout. bind checks five children in order and, if all exist,
 * exposes the drag handle, the DramalyRefreshLayout and the sticker RecyclerView along with the
 * ConstraintLayout root. ll_title and nsv_root are checked but not kept.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DramalyRefreshLayout;

public final class DialogMoodStickersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as View, so the layout may use any view class for iv_drag.
   */
  @NonNull
  public final View ivDrag;

  /**
   * Filled from R.id.refresh. The field name differs from the id, so a search for the id will not
   * find the name refreshLayout.
   */
  @NonNull
  public final DramalyRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMoodStickers;

  /**
   * Argument order is root, drag handle, refresh layout, list, and bind passes them in this order.
   */
  public DialogMoodStickersBinding(@NonNull ConstraintLayout rootView, @NonNull View ivDrag,
      @NonNull DramalyRefreshLayout refreshLayout, @NonNull RecyclerView rvMoodStickers) {
    this.rootView = rootView;
    this.ivDrag = ivDrag;
    this.refreshLayout = refreshLayout;
    this.rvMoodStickers = rvMoodStickers;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoodStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoodStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below attaches the root, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mood_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoodStickersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_drag;
      View ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.nsv_root;
      // nsv_root must be an androidx NestedScrollView, because another scroll class fails the
      // cast.
      NestedScrollView nsvRoot = ViewBindings.findChildViewById(rootView, id);
      if (nsvRoot == null) {
        break missingId;
      }

      id = R.id.refresh;
      DramalyRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_mood_stickers;
      RecyclerView rvMoodStickers = ViewBindings.findChildViewById(rootView, id);
      if (rvMoodStickers == null) {
        break missingId;
      }

      return new DialogMoodStickersBinding((ConstraintLayout) rootView, ivDrag, refresh,
          rvMoodStickers);
    }
    // Reports the first missing id in order, for example refresh when iv_drag, ll_title and
    // nsv_root are all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
