/*
 * Gives typed access to the activity_profile_info layout under a RelativeLayout root. The layout
 * includes an AppBarLayout with a CollapsingToolbarLayout, a FrameLayout container, a MoodCardView
 * and several icons and texts. inflate always passes the new tree to bind. bind checks eleven ids
 * in a fixed order and keeps nine of the views as fields. A binding is returned only if all eleven
 * views are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.MoodCardView;

public final class ActivityProfileInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RelativeLayout marginBackground;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final MoodCardView moodCard;

  @NonNull
  public final CollapsingToolbarLayout toolbar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter names differ from some fields: moreIcon is stored as ivMore and confirmText as
   * tvConfirm. The order is the lookup order, minus pb_refresh and topCardView.
   */
  public ActivityProfileInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView backIcon, @NonNull RelativeLayout marginBackground,
      @NonNull ImageView moreIcon, @NonNull MoodCardView moodCard,
      @NonNull CollapsingToolbarLayout toolbar, @NonNull TextView confirmText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fragmentContainer = fragmentContainer;
    this.backIcon = backIcon;
    this.marginBackground = marginBackground;
    this.ivMore = moreIcon;
    this.moodCard = moodCard;
    this.toolbar = toolbar;
    this.tvConfirm = confirmText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only to build layout params. attachToParent true needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileInfoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, with id left at the failed
    // id.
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

      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_margin_bg;
      // iv_margin_bg is looked up as a RelativeLayout. If the layout declares another view type
      // for that id, this assignment throws ClassCastException.
      RelativeLayout marginBackground = ViewBindings.findChildViewById(rootView, id);
      if (marginBackground == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.mood_card;
      MoodCardView moodCard = ViewBindings.findChildViewById(rootView, id);
      if (moodCard == null) {
        break missingId;
      }

      // pb_refresh must exist for bind to succeed, even though the binding keeps no field for it.
      id = R.id.pb_refresh;
      ProgressBar pbRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pbRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CollapsingToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // topCardView is likewise required here but not stored, so removing it from the layout makes
      // every bind throw.
      id = R.id.topCardView;
      RelativeLayout topCardView = ViewBindings.findChildViewById(rootView, id);
      if (topCardView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after all eleven lookups pass; any other root
      // type throws ClassCastException here.
      return new ActivityProfileInfoBinding((RelativeLayout) rootView, appBarLayout,
          fragmentContainer, backIcon, marginBackground, moreIcon, moodCard, toolbar, confirmText,
          titleText);
    }
    // The message holds the full resource name, for example "Missing required view with ID:
    // <package>:id/mood_card" when only the mood card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
