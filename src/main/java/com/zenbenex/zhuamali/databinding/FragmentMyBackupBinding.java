/*
 * Binds the fragment_my_backup layout, rooted at a RelativeLayout with an app bar, toolbar and
 * mood card, to typed fields. It also wraps an included header in its own nested binding. inflate
 * creates the tree and passes it to bind. bind checks twelve ids in a fixed order, stopping at the
 * first absent one to throw a NullPointerException that names it. Only ten of those views, plus
 * the root, end up in fields.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.MoodCardView;

public final class FragmentMyBackupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View cover;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final AppCompatImageView ivMall;

  @NonNull
  public final RelativeLayout ivMarginBg;

  @NonNull
  public final AppCompatImageView ivSetting;

  /**
   * Nested binding over the view found under mine_header, built by LayoutMineHeaderBinding.bind
   * during this class's bind.
   */
  @NonNull
  public final LayoutMineHeaderBinding mineHeader;

  @NonNull
  public final MoodCardView moodCard;

  /**
   * Filled from the view looked up under the id toolbar, not toolbar_layout.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Filled from the view looked up under the id toolbar_layout.
   */
  @NonNull
  public final Toolbar toolbar;

  public FragmentMyBackupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View cover, @NonNull AppCompatImageView ivBack,
      @NonNull ImageView ivBg, @NonNull AppCompatImageView ivMall,
      @NonNull RelativeLayout ivMarginBg, @NonNull AppCompatImageView ivSetting,
      @NonNull LayoutMineHeaderBinding mineHeader, @NonNull MoodCardView moodCard,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cover = cover;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivMall = ivMall;
    this.ivMarginBg = ivMarginBg;
    this.ivSetting = ivSetting;
    this.mineHeader = mineHeader;
    this.moodCard = moodCard;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent, if given, only shapes the root's layout params until
    // addView runs.
    View root = inflater.inflate(R.layout.fragment_my_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBackupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so if several views are absent, the exception names the first one
    // in this sequence.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // fragment_my_container and topCardView must exist for bind to succeed, but neither is
      // passed to the constructor.
      id = R.id.fragment_my_container;
      FrameLayout fragmentMyContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_mall;
      AppCompatImageView ivMall = ViewBindings.findChildViewById(rootView, id);
      if (ivMall == null) {
        break missingId;
      }

      id = R.id.iv_margin_bg;
      RelativeLayout ivMarginBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMarginBg == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.mine_header;
      View mineHeader = ViewBindings.findChildViewById(rootView, id);
      if (mineHeader == null) {
        break missingId;
      }
      // Built as soon as mine_header is found, so any failure inside the nested bind comes before
      // mood_card is checked.
      LayoutMineHeaderBinding binding_mineHeader = LayoutMineHeaderBinding.bind(mineHeader);

      id = R.id.mood_card;
      MoodCardView moodCard = ViewBindings.findChildViewById(rootView, id);
      if (moodCard == null) {
        break missingId;
      }

      // The view under id toolbar is typed as CollapsingToolbarLayout; a different class throws
      // ClassCastException on this assignment.
      id = R.id.toolbar;
      CollapsingToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      Toolbar toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.topCardView;
      RelativeLayout topCardView = ViewBindings.findChildViewById(rootView, id);
      if (topCardView == null) {
        break missingId;
      }

      // The toolbar local goes into the collapsingToolbar parameter and toolbarLayout into
      // toolbar, following the constructor's parameter order.
      return new FragmentMyBackupBinding((RelativeLayout) rootView, appBarLayout, cover, ivBack,
          ivBg, ivMall, ivMarginBg, ivSetting, binding_mineHeader, moodCard, toolbar, toolbarLayout
          );
    }
    // id still holds whichever lookup broke out of the block; getResourceName turns it into the
    // full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
