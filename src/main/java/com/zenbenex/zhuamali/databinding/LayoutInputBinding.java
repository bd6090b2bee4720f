/*
 * Holds typed references to the views of the chat input layout and builds them from a view tree.
 * Both inflate overloads inflate R.layout.layout_input and hand its root to bind. bind looks up
 * each required ID under that root in a fixed order, and either returns a binding whose fields
 * point at the found views or throws. Callers then use the public fields directly, and getRoot
 * gives back the FrameLayout root so it can be set as content or added to a container.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.im.aitNew.AitEditText;
import com.zenbenex.zhuamali.widget.EmojiViewPager;

/**
 * 输入框 View Binding
 */
public final class LayoutInputBinding implements ViewBinding {
  /**
   * The inflated root, already cast to FrameLayout by bind; getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final ConstraintLayout clInputBar;

  @NonNull
  public final AitEditText etInput;

  @NonNull
  public final FrameLayout flTopContainer;

  @NonNull
  public final FrameLayout flVoiceRecord;

  @NonNull
  public final AppCompatImageView icVoiceCancel;

  @NonNull
  public final AppCompatImageView ivEmoji;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final AppCompatImageView ivSwitchExpression;

  @NonNull
  public final LinearLayout llInputBan;

  @NonNull
  public final AppCompatTextView tvHoldToTalk;

  @NonNull
  public final TextView tvInputForbid;

  @NonNull
  public final AppCompatTextView tvVoice;

  @NonNull
  public final TextView tvVoiceCancel;

  @NonNull
  public final TextView tvVoiceTip;

  @NonNull
  public final View vInput;

  @NonNull
  public final EmojiViewPager vpAvatar;

  /**
   * Only stores its arguments in the matching fields and does no lookup or check of its own; bind
   * is the path that first confirms each view was found.
   */
  public LayoutInputBinding(@NonNull FrameLayout rootView, @NonNull Space bottomSpace,
      @NonNull ConstraintLayout clInput, @NonNull ConstraintLayout clInputBar,
      @NonNull AitEditText etInput, @NonNull FrameLayout flTopContainer,
      @NonNull FrameLayout flVoiceRecord, @NonNull AppCompatImageView icVoiceCancel,
      @NonNull AppCompatImageView ivEmoji, @NonNull AppCompatImageView ivPic,
      @NonNull AppCompatImageView ivSend, @NonNull AppCompatImageView ivSwitchExpression,
      @NonNull LinearLayout llInputBan, @NonNull AppCompatTextView tvHoldToTalk,
      @NonNull TextView tvInputForbid, @NonNull AppCompatTextView tvVoice,
      @NonNull TextView tvVoiceCancel, @NonNull TextView tvVoiceTip, @NonNull View vInput,
      @NonNull EmojiViewPager vpAvatar) {
    this.root = rootView;
    this.bottomSpace = bottomSpace;
    this.clInput = clInput;
    this.clInputBar = clInputBar;
    this.etInput = etInput;
    this.flTopContainer = flTopContainer;
    this.flVoiceRecord = flVoiceRecord;
    this.icVoiceCancel = icVoiceCancel;
    this.ivEmoji = ivEmoji;
    this.ivPic = ivPic;
    this.ivSend = ivSend;
    this.ivSwitchExpression = ivSwitchExpression;
    this.llInputBan = llInputBan;
    this.tvHoldToTalk = tvHoldToTalk;
    this.tvInputForbid = tvInputForbid;
    this.tvVoice = tvVoice;
    this.tvVoiceCancel = tvVoiceCancel;
    this.tvVoiceTip = tvVoiceTip;
    this.vInput = vInput;
    this.vpAvatar = vpAvatar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, so the root's own layout_ attributes
   * are not turned into layout params until it is added to a container.
   */
  @NonNull
  public static LayoutInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, because with true LayoutInflater would
    // return the parent rather than the layout's root, and bind needs the root. The parent is
    // still used to build the root's layout params.
    View root = inflater.inflate(R.layout.layout_input, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly; a
    // null parent here ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. When a lookup fails, the break leaves it set to that ID, so
    // the error after the block names exactly the first missing view.
    int id;
    // Each lookup in the labeled block exits early on the first null. For example, if et_input and
    // iv_send were both absent, the checks stop at et_input and the message names it, never
    // reaching iv_send.
    missingId: {
      id = R.id.bottom_space;
      // findChildViewById searches the descendants of rootView, not rootView itself, so a root
      // that carried one of these IDs would not satisfy the lookup.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.cl_input;
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.cl_input_bar;
      ConstraintLayout clInputBar = ViewBindings.findChildViewById(rootView, id);
      if (clInputBar == null) {
        break missingId;
      }

      id = R.id.et_input;
      AitEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_top_container;
      FrameLayout flTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTopContainer == null) {
        break missingId;
      }

      id = R.id.fl_voice_record;
      FrameLayout flVoiceRecord = ViewBindings.findChildViewById(rootView, id);
      if (flVoiceRecord == null) {
        break missingId;
      }

      id = R.id.ic_voice_cancel;
      AppCompatImageView icVoiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (icVoiceCancel == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      AppCompatImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_send;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_switch_expression;
      AppCompatImageView ivSwitchExpression = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchExpression == null) {
        break missingId;
      }

      id = R.id.ll_input_ban;
      LinearLayout llInputBan = ViewBindings.findChildViewById(rootView, id);
      if (llInputBan == null) {
        break missingId;
      }

      id = R.id.tv_ban;
      TextView tvBan = ViewBindings.findChildViewById(rootView, id);
      if (tvBan == null) {
        break missingId;
      }

      id = R.id.tv_hold_to_talk;
      AppCompatTextView tvHoldToTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvHoldToTalk == null) {
        break missingId;
      }

      id = R.id.tv_input_forbid;
      TextView tvInputForbid = ViewBindings.findChildViewById(rootView, id);
      if (tvInputForbid == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      AppCompatTextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.tv_voice_cancel;
      TextView tvVoiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCancel == null) {
        break missingId;
      }

      id = R.id.tv_voice_tip;
      TextView tvVoiceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTip == null) {
        break missingId;
      }

      id = R.id.v_input;
      View vInput = ViewBindings.findChildViewById(rootView, id);
      if (vInput == null) {
        break missingId;
      }

      id = R.id.vp_avatar;
      EmojiViewPager vpAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vpAvatar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's root element is a
      // FrameLayout; any other root type fails here with ClassCastException rather than a
      // missing-ID error.
      return new LayoutInputBinding((FrameLayout) rootView, bottomSpace, clInput, clInputBar,
          etInput, flTopContainer, flVoiceRecord, icVoiceCancel, ivEmoji, ivPic, ivSend,
          ivSwitchExpression, llInputBan, tvHoldToTalk, tvInputForbid, tvVoice, tvVoiceCancel,
          tvVoiceTip, vInput, vpAvatar);
    }
    // The message uses the full resource name, for example "com.zenbenex.zhuamali:id/cl_input",
    // rather than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
