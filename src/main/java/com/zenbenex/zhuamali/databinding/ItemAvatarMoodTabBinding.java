/*
 * Binds a FrameLayout root holding two AppCompatImageViews and exposes them as final fields.
 * inflate creates the view tree and hands it to bind, which requires both children and throws on
 * the first one absent.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * Binds item_avatar_mood_tab, one tab icon of the avatar/mood editor with its selection indicator.
 */
public final class ItemAvatarMoodTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIndicator;

  @NonNull
  public final AppCompatImageView ivTab;

  /**
   * No checks here; bind supplies only views it has found.
   */
  public ItemAvatarMoodTabBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivIndicator, @NonNull AppCompatImageView ivTab) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.ivTab = ivTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarMoodTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarMoodTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so bind gets the root; attaching follows only when requested.
    View root = inflater.inflate(R.layout.item_avatar_mood_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarMoodTabBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name.
    int id;
    // iv_indicator is checked before iv_tab, so a layout lacking both reports iv_indicator.
    missingId: {
      id = R.id.iv_indicator;
      AppCompatImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.iv_tab;
      AppCompatImageView ivTab = ViewBindings.findChildViewById(rootView, id);
      if (ivTab == null) {
        break missingId;
      }

      // This cast needs a FrameLayout root.
      return new ItemAvatarMoodTabBinding((FrameLayout) rootView, ivIndicator, ivTab);
    }
    // getResourceName turns the numeric id back into its type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
