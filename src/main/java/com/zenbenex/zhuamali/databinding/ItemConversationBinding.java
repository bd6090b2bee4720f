/*
 * Turns the item_conversation layout into an object whose final fields point at its views, with
 * the root narrowed to ConstraintLayout. Both inflate overloads inflate the layout and pass the
 * result to bind. bind looks up thirteen children by ID, stops at the first one absent, and keeps
 * eleven of them as fields. The constructor stores whatever views it is given, so bind is the only
 * path here that checks they exist.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aitsuki.swipe.SwipeLayout;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.conversation.widget.ConversationGroupCardView;
import com.zenbenex.zhuamali.conversation.widget.ConversationPrivateCardView;

public final class ItemConversationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConversationGroupCardView groupCardView;

  @NonNull
  public final ImageView ivGroupAvatar;

  @NonNull
  public final ConversationPrivateCardView privateCardView;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvClearAllMessage;

  @NonNull
  public final TextView tvClearMyMessage;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  public ItemConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConversationGroupCardView groupCardView, @NonNull ImageView ivGroupAvatar,
      @NonNull ConversationPrivateCardView privateCardView, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvClearAllMessage, @NonNull TextView tvClearMyMessage,
      @NonNull TextView tvCount, @NonNull TextView tvMessage, @NonNull TextView tvMute,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.groupCardView = groupCardView;
    this.ivGroupAvatar = ivGroupAvatar;
    this.privateCardView = privateCardView;
    this.rlContent = rlContent;
    this.tvClearAllMessage = tvClearAllMessage;
    this.tvClearMyMessage = tvClearMyMessage;
    this.tvCount = tvCount;
    this.tvMessage = tvMessage;
    this.tvMute = tvMute;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build layout params from, so the root's
    // layout_ attributes are dropped; use the three-argument overload with a parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself; with true it would
    // return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException;
    // the view is added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a ConstraintLayout, or the cast at the return throws
   * ClassCastException after all lookups have passed.
   */
  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves the block right after a lookup returns null, and id was set just before
    // that lookup, so the code after the block sees the absent child's ID.
    missingId: {
      // The search runs only below rootView, so IDs that other layouts share, such as tv_name,
      // cannot clash; a view with the right ID but another class throws ClassCastException rather
      // than breaking out.
      id = R.id.group_card_view;
      ConversationGroupCardView groupCardView = ViewBindings.findChildViewById(rootView, id);
      if (groupCardView == null) {
        break missingId;
      }

      id = R.id.iv_group_avatar;
      ImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.private_card_view;
      ConversationPrivateCardView privateCardView = ViewBindings.findChildViewById(rootView, id);
      if (privateCardView == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // siv_card and swipe_layout must exist, and siv_card must be a ConstraintLayout, but neither
      // is passed on, so the binding has no field for them.
      id = R.id.siv_card;
      ConstraintLayout sivCard = ViewBindings.findChildViewById(rootView, id);
      if (sivCard == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_clear_all_message;
      TextView tvClearAllMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAllMessage == null) {
        break missingId;
      }

      id = R.id.tv_clear_my_message;
      TextView tvClearMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvClearMyMessage == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_mute;
      TextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemConversationBinding((ConstraintLayout) rootView, groupCardView, ivGroupAvatar,
          privateCardView, rlContent, tvClearAllMessage, tvClearMyMessage, tvCount, tvMessage,
          tvMute, tvName, tvTime);
    }
    // getResourceName yields the package-qualified name, such as <package>:id/tv_count; if
    // tv_count and tv_time were both absent, only tv_count is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
