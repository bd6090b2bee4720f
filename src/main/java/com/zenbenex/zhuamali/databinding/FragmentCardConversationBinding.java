/*
 * Binds the fragment_card_conversation layout, a ConstraintLayout screen built largely from custom
 * chat widgets, to fifteen typed fields. Both inflate overloads end in bind, which checks
 * twenty-two children in a fixed order and throws on the first one absent. Seven of those
 * children, fl_online_status, fragment_container, iv_not_in_group, no_net_bar, space, status_bar
 * and tv_not_in_group, are required but not stored, so code needing them must look them up from
 * the root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.conversation.widget.ChatPopView;
import com.zenbenex.zhuamali.conversation.widget.ChatToolsPopView;
import com.zenbenex.zhuamali.conversation.widget.InputView;
import com.zenbenex.zhuamali.conversation.widget.InterceptorRecyclerView;
import com.zenbenex.zhuamali.conversation.widget.TouchSmartRefreshLayout;
import com.zenbenex.zhuamali.widget.NetNoticeBar;
import com.zenbenex.zhuamali.widget.SuperPAGImageView;

public final class FragmentCardConversationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatToolsPopView cavTools;

  @NonNull
  public final ChatPopView chatPop;

  @NonNull
  public final FrameLayout flCardContainer;

  @NonNull
  public final FrameLayout flVoiceEvent;

  /**
   * Filled from the view with id group_not_in; the field name does not match the id.
   */
  @NonNull
  public final Group groupNotInGroup;

  @NonNull
  public final InputView inputView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final ImageView ivOnlineL;

  @NonNull
  public final LinearLayout llOnlineStatusL;

  @NonNull
  public final SuperPAGImageView pagView;

  @NonNull
  public final InterceptorRecyclerView rvConversation;

  @NonNull
  public final TouchSmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvOnlineL;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * All sixteen arguments are positional and several share a type, so swapping two FrameLayout or
   * AppCompatImageView arguments would compile yet bind the wrong views; bind passes them in its
   * lookup order.
   */
  public FragmentCardConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatToolsPopView cavTools, @NonNull ChatPopView chatPop,
      @NonNull FrameLayout flCardContainer, @NonNull FrameLayout flVoiceEvent,
      @NonNull Group groupNotInGroup, @NonNull InputView inputView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivMore,
      @NonNull ImageView ivOnlineL, @NonNull LinearLayout llOnlineStatusL,
      @NonNull SuperPAGImageView pagView, @NonNull InterceptorRecyclerView rvConversation,
      @NonNull TouchSmartRefreshLayout smartRefresh, @NonNull TextView tvOnlineL,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cavTools = cavTools;
    this.chatPop = chatPop;
    this.flCardContainer = flCardContainer;
    this.flVoiceEvent = flVoiceEvent;
    this.groupNotInGroup = groupNotInGroup;
    this.inputView = inputView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivOnlineL = ivOnlineL;
    this.llOnlineStatusL = llOnlineStatusL;
    this.pagView = pagView;
    this.rvConversation = rvConversation;
    this.smartRefresh = smartRefresh;
    this.tvOnlineL = tvOnlineL;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and nothing is
   * attached.
   */
  @NonNull
  public static FragmentCardConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, using the parent only for layout params; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_card_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in id order; when several views are absent, only the earliest in this sequence
    // is reported, since the block is left at the first null.
    missingId: {
      id = R.id.cav_tools;
      // findChildViewById returns its result cast to the declared type, so a view with this id but
      // another class fails with a ClassCastException rather than the missing-view message.
      ChatToolsPopView cavTools = ViewBindings.findChildViewById(rootView, id);
      if (cavTools == null) {
        break missingId;
      }

      id = R.id.chat_pop;
      ChatPopView chatPop = ViewBindings.findChildViewById(rootView, id);
      if (chatPop == null) {
        break missingId;
      }

      id = R.id.fl_card_container;
      FrameLayout flCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCardContainer == null) {
        break missingId;
      }

      // fl_online_status is required but discarded after the check, as are fragment_container,
      // iv_not_in_group, no_net_bar, space, status_bar and tv_not_in_group below.
      id = R.id.fl_online_status;
      FrameLayout flOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (flOnlineStatus == null) {
        break missingId;
      }

      id = R.id.fl_voice_event;
      FrameLayout flVoiceEvent = ViewBindings.findChildViewById(rootView, id);
      if (flVoiceEvent == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.group_not_in;
      Group groupNotInGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupNotInGroup == null) {
        break missingId;
      }

      id = R.id.input_view;
      InputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_not_in_group;
      AppCompatImageView ivNotInGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivNotInGroup == null) {
        break missingId;
      }

      id = R.id.iv_online_l;
      ImageView ivOnlineL = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineL == null) {
        break missingId;
      }

      id = R.id.ll_online_status_l;
      LinearLayout llOnlineStatusL = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineStatusL == null) {
        break missingId;
      }

      // no_net_bar must be present as a NetNoticeBar for binding to succeed, even though no field
      // keeps it.
      id = R.id.no_net_bar;
      NetNoticeBar noNetBar = ViewBindings.findChildViewById(rootView, id);
      if (noNetBar == null) {
        break missingId;
      }

      id = R.id.pag_view;
      SuperPAGImageView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.rv_conversation;
      InterceptorRecyclerView rvConversation = ViewBindings.findChildViewById(rootView, id);
      if (rvConversation == null) {
        break missingId;
      }

      // Only the presence and type of smart_refresh are checked here, not how it is placed
      // relative to rv_conversation.
      id = R.id.smart_refresh;
      TouchSmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // Both Space views, space and status_bar, only need to exist; their absence still aborts the
      // whole binding.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.status_bar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_not_in_group;
      TextView tvNotInGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvNotInGroup == null) {
        break missingId;
      }

      id = R.id.tv_online_l;
      TextView tvOnlineL = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineL == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned views; the root cast requires a
      // ConstraintLayout.
      return new FragmentCardConversationBinding((ConstraintLayout) rootView, cavTools, chatPop,
          flCardContainer, flVoiceEvent, groupNotInGroup, inputView, ivBack, ivMore, ivOnlineL,
          llOnlineStatusL, pagView, rvConversation, smartRefresh, tvOnlineL, tvTitle);
    }
    // A break lands here with id set to the failed lookup, whose resource name fills the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
