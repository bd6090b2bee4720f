/*
 * Binds the activity_edit_mood layout, a ConstraintLayout root holding back and finish controls, a
 * margin background image, a content LinearLayout, a MoodCardView, a SuperPAGImageView and an
 * AvatarMoodViewPager. inflate builds the tree and passes it to bind, which runs ten ID lookups in
 * a fixed order and constructs the binding only when every one succeeds. The first failed lookup
 * ends the search and raises a NullPointerException naming the missing resource, so bind never
 * hands out a half-filled binding.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.AvatarMoodViewPager;
import com.zenbenex.zhuamali.widget.MoodCardView;
import com.zenbenex.zhuamali.widget.SuperPAGImageView;

public final class ActivityEditMoodBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarMoodViewPager avatarViewPager;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView ivFinsh;

  @NonNull
  public final ImageView ivMarginBg;

  @NonNull
  public final MoodCardView moodCard;

  @NonNull
  public final SuperPAGImageView pagView;

  /**
   * Arguments follow bind's lookup order rather than the field order: back, finish, margin
   * background, content, mood card, pag view, then pager.
   */
  public ActivityEditMoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImage, @NonNull AppCompatTextView finishText,
      @NonNull ImageView marginBgImage, @NonNull LinearLayout contentLayout,
      @NonNull MoodCardView moodCard, @NonNull SuperPAGImageView pagView,
      @NonNull AvatarMoodViewPager avatarViewPager) {
    this.rootView = rootView;
    this.avatarViewPager = avatarViewPager;
    this.backImage = backImage;
    // contentLayout and finishText are stored under the fields llContent and ivFinsh. ivFinsh
    // holds an AppCompatTextView even though its name starts with iv.
    this.llContent = contentLayout;
    this.ivFinsh = finishText;
    this.ivMarginBg = marginBgImage;
    this.moodCard = moodCard;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditMoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditMoodBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID to id before searching, so breaking out of this block leaves id
    // naming the view that was not found. For example, a layout lacking mood_card fails there, and
    // pag_view and the lookups after it are never searched.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_finsh;
      AppCompatTextView finishText = ViewBindings.findChildViewById(rootView, id);
      if (finishText == null) {
        break missingId;
      }

      id = R.id.iv_margin_bg;
      ImageView marginBgImage = ViewBindings.findChildViewById(rootView, id);
      if (marginBgImage == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.mood_card;
      MoodCardView moodCard = ViewBindings.findChildViewById(rootView, id);
      if (moodCard == null) {
        break missingId;
      }

      id = R.id.pag_view;
      SuperPAGImageView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      // The layout must also contain rl_action_bar, tv_title and tv_title_sub; if any of them is
      // missing, bind throws just as it does for the stored views.
      id = R.id.rl_action_bar;
      ConstraintLayout rlActionBar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_sub;
      AppCompatTextView tvTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSub == null) {
        break missingId;
      }

      id = R.id.vp_avatar;
      AvatarMoodViewPager avatarViewPager = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewPager == null) {
        break missingId;
      }

      return new ActivityEditMoodBinding((ConstraintLayout) rootView, backImage, finishText,
          marginBgImage, contentLayout, moodCard, pagView, avatarViewPager);
    }
    // getResourceName maps the numeric ID back to its resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
