/*
 * Binds the activity_message_center layout into a holder of its refresh container, share controls,
 * search box, divider line and list. bind looks up eight ids in order and stops at the first one
 * absent; the constructor then stores the six views it keeps, exposing drl_root as refreshLayout
 * and rv_root as rootRecyclerView. Both inflate overloads route through bind, so an instance they
 * return has passed the same presence checks.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DramalyRefreshLayout;
import com.zenbenex.zhuamali.widget.ShareView;

public final class ActivityMessageCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from drl_root; the constructor parameter keeps that id's name while the field uses
   * another.
   */
  @NonNull
  public final DramalyRefreshLayout refreshLayout;

  @NonNull
  public final ImageView ivShare;

  /**
   * Bound from rv_root and stored from the constructor's rvRoot parameter.
   */
  @NonNull
  public final RecyclerView rootRecyclerView;

  @NonNull
  public final TextView searchBox;

  @NonNull
  public final ShareView shareView;

  @NonNull
  public final View vLine;

  /**
   * Parameter names follow the layout ids while two fields use other names, so a direct caller
   * passes the drl_root view second and the rv_root view fourth.
   */
  public ActivityMessageCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull DramalyRefreshLayout drlRoot, @NonNull ImageView ivShare,
      @NonNull RecyclerView rvRoot, @NonNull TextView searchBox, @NonNull ShareView shareView,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.refreshLayout = drlRoot;
    this.ivShare = ivShare;
    this.rootRecyclerView = rvRoot;
    this.searchBox = searchBox;
    this.shareView = shareView;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout given to the constructor, which for instances built by bind is
    // the view passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view separately means bind always gets the
    // layout root, never the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.drl_root;
      DramalyRefreshLayout drlRoot = ViewBindings.findChildViewById(rootView, id);
      if (drlRoot == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // ll_share and tv_share_title must be present for bind to succeed, though neither view is
      // handed to the constructor.
      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rv_root;
      RecyclerView rvRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvRoot == null) {
        break missingId;
      }

      id = R.id.search_box;
      TextView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.share_view;
      ShareView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast after all eight lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only at this point.
      return new ActivityMessageCenterBinding((ConstraintLayout) rootView, drlRoot, ivShare, rvRoot,
          searchBox, shareView, vLine);
    }
    // For example, a missing v_line throws "Missing required view with ID:
    // com.zenbenex.zhuamali:id/v_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
