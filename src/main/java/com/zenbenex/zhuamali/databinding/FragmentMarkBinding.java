/*
 * Wraps the mark screen's inflated view tree, whose root is a DramalyStampRefreshLayout. It
 * exposes the app bar, collapsing toolbar, edit and loading-state images, a background container
 * and the mood card as typed fields. inflate creates the layout and hands its root to bind. bind
 * checks nine child ids in a fixed order and throws with the name of the first missing one. If all
 * are found, it builds the object with the root stored in two fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.DramalyStampRefreshLayout;
import com.zenbenex.zhuamali.widget.MoodCardView;

/**
 * {@link View} binding class for {@link R.layout fragment_mark}.
 * <p>
 * Use the {@link #inflate(LayoutInflater)},
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}, or {@link #bind(View)} methods to get an
 * instance of this class.
 */
public final class FragmentMarkBinding implements ViewBinding {
  /**
   * Holds the root view, the same object as stampLayout. Both are set from the rootView given to
   * bind.
   */
  @NonNull
  public final DramalyStampRefreshLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivLoadingState;

  @NonNull
  public final RelativeLayout ivMarginBg;

  @NonNull
  public final MoodCardView moodCard;

  /**
   * Holds the same object as rootLayout. It is cast from rootView in bind, not found by id, so it
   * can never be missing.
   */
  @NonNull
  public final DramalyStampRefreshLayout stampLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbar;

  public FragmentMarkBinding(@NonNull DramalyStampRefreshLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivEdit,
      @NonNull ImageView ivLoadingState, @NonNull RelativeLayout ivMarginBg,
      @NonNull MoodCardView moodCard, @NonNull DramalyStampRefreshLayout stampLayout,
      @NonNull CollapsingToolbarLayout toolbar) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.ivEdit = ivEdit;
    this.ivLoadingState = ivLoadingState;
    this.ivMarginBg = ivMarginBg;
    this.moodCard = moodCard;
    this.stampLayout = stampLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root that bind expects. Attaching to the
    // parent, if requested, happens below.
    View root = inflater.inflate(R.layout.fragment_mark, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarkBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out with id holding the id that failed. The return is reached only
    // when every lookup succeeded.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_loading_state;
      ImageView ivLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingState == null) {
        break missingId;
      }

      id = R.id.iv_margin_bg;
      RelativeLayout ivMarginBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMarginBg == null) {
        break missingId;
      }

      id = R.id.mood_card;
      MoodCardView moodCard = ViewBindings.findChildViewById(rootView, id);
      if (moodCard == null) {
        break missingId;
      }

      // rootView must be a DramalyStampRefreshLayout. Otherwise this cast throws
      // ClassCastException after the first six lookups have already passed, instead of producing
      // the missing-view error.
      DramalyStampRefreshLayout stampLayout = (DramalyStampRefreshLayout) rootView;

      id = R.id.toolbar;
      CollapsingToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topCardView;
      RelativeLayout topCardView = ViewBindings.findChildViewById(rootView, id);
      if (topCardView == null) {
        break missingId;
      }

      // Passes the root twice, once cast again for rootLayout and once as stampLayout, so both
      // fields refer to one view.
      return new FragmentMarkBinding((DramalyStampRefreshLayout) rootView, appBarLayout, ivEdit,
          ivLoadingState, ivMarginBg, moodCard, stampLayout, toolbar);
    }
    // Example: if mood_card and toolbar are both missing, mood_card is checked first, so the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
