/*
 * Binds the fragment_expert_history layout, exposing eleven child views (two avatars, image views,
 * layout containers, the history view and a text view) plus the ConstraintLayout root. inflate
 * creates the tree and defers to bind, which walks twelve ids in a set order and throws on the
 * first absent one. fragment_container must be present for bind to succeed even though no field
 * holds it.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.grouptool.widget.ExpertHistoryView;
import com.zenbenex.zhuamali.widget.RAvatarView;

public final class FragmentExpertHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RAvatarView avatar1;

  @NonNull
  public final RAvatarView avatar2;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivAsk;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivMaster;

  @NonNull
  public final LinearLayout llAsk;

  @NonNull
  public final LinearLayout llAskEmpty;

  @NonNull
  public final ExpertHistoryView llExpertHistory;

  @NonNull
  public final RelativeLayout rlTranstionView;

  @NonNull
  public final TextView tvAsk;

  public FragmentExpertHistoryBinding(@NonNull ConstraintLayout root,
      @NonNull RAvatarView avatar1, @NonNull RAvatarView avatar2,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatImageView ivAsk,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivMaster,
      @NonNull LinearLayout llAsk, @NonNull LinearLayout llAskEmpty,
      @NonNull ExpertHistoryView llExpertHistory, @NonNull RelativeLayout rlTranstionView,
      @NonNull TextView tvAsk) {
    this.root = root;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.clContent = clContent;
    this.ivAsk = ivAsk;
    this.ivBg = ivBg;
    this.ivMaster = ivMaster;
    this.llAsk = llAsk;
    this.llAskEmpty = llAskEmpty;
    this.llExpertHistory = llExpertHistory;
    this.rlTranstionView = rlTranstionView;
    this.tvAsk = tvAsk;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentExpertHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater generates no layout params for the root, so the root's own
    // layout size attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpertHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_expert_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpertHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so the throw reports the first gap in lookup order;
    // if the first eleven views are found and tv_ask is not, id still holds R.id.tv_ask when
    // control reaches the throw.
    missingId: {
      id = R.id.avatar_1;
      RAvatarView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar_2;
      RAvatarView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      // fragment_container is checked like the others, and a missing one aborts bind, but the
      // found view is not passed to the constructor.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_ask;
      AppCompatImageView ivAsk = ViewBindings.findChildViewById(rootView, id);
      if (ivAsk == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_master;
      AppCompatImageView ivMaster = ViewBindings.findChildViewById(rootView, id);
      if (ivMaster == null) {
        break missingId;
      }

      id = R.id.ll_ask;
      LinearLayout llAsk = ViewBindings.findChildViewById(rootView, id);
      if (llAsk == null) {
        break missingId;
      }

      id = R.id.ll_ask_empty;
      LinearLayout llAskEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llAskEmpty == null) {
        break missingId;
      }

      id = R.id.ll_expert_history;
      // The lookup is typed as ExpertHistoryView, so a view of another class under
      // ll_expert_history throws ClassCastException at this assignment rather than reaching the
      // missing-view message.
      ExpertHistoryView llExpertHistory = ViewBindings.findChildViewById(rootView, id);
      if (llExpertHistory == null) {
        break missingId;
      }

      id = R.id.rl_transtion_view;
      RelativeLayout rlTranstionView = ViewBindings.findChildViewById(rootView, id);
      if (rlTranstionView == null) {
        break missingId;
      }

      id = R.id.tv_ask;
      TextView tvAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvAsk == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout without a check, so bind expects the layout's top
      // view to be that class.
      return new FragmentExpertHistoryBinding((ConstraintLayout) rootView, avatar1, avatar2,
          clContent, ivAsk, ivBg, ivMaster, llAsk, llAskEmpty, llExpertHistory, rlTranstionView,
          tvAsk);
    }
    // The resource name is read only on the failure path, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
