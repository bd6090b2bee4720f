/*
 * Holds typed references to the views of the activity_label layout so callers reach them without
 * repeated lookups. Both inflate overloads inflate that layout detached, optionally add it to the
 * given parent, and hand the root to bind. bind finds each required child by id and builds the
 * instance through the constructor. Several views are exposed under two field names that point at
 * one object, so a change made through one name shows through the other. If any required child is
 * absent, bind throws instead of returning a partial binding.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.LabelsView;
import com.zenbenex.zhuamali.widget.SelectLabelsView;

public final class ActivityLabelBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to RelativeLayout, so the
   * layout's root must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout edRoot;

  /**
   * Nested binding rather than a View: bind wraps the child found at error_layout with
   * LayoutErrorViewBinding.bind, so that layout's own views are reached through this object.
   */
  @NonNull
  public final LayoutErrorViewBinding errorLayout;

  @NonNull
  public final AppCompatEditText etLabel;

  @NonNull
  public final View flMark;

  @NonNull
  public final ScrollView flSelectRoot;

  /**
   * Same ScrollView object as flSelectRoot, since the constructor assigns both from one argument;
   * either name can be used.
   */
  @NonNull
  public final ScrollView selectScrollView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView ivFinish;

  @NonNull
  public final LabelsView lvExperience;

  @NonNull
  public final LabelsView lvInterest;

  @NonNull
  public final LabelsView lvMbti;

  @NonNull
  public final SelectLabelsView lvSelect;

  /**
   * Same object as lvSelect, assigned from the same constructor argument.
   */
  @NonNull
  public final SelectLabelsView selectLabels;

  @NonNull
  public final LabelsView lvTrait;

  @NonNull
  public final LabelsView lvZodiac;

  @NonNull
  public final TextView tvExperienceTitle;

  /**
   * Alias of tvExperienceTitle; each unprefixed title or count field below is paired the same way
   * with its tv-prefixed twin and set from the same argument.
   */
  @NonNull
  public final TextView experienceTitle;

  @NonNull
  public final TextView tvInterestTitle;

  @NonNull
  public final TextView interestTitle;

  @NonNull
  public final TextView tvMbtiTitle;

  @NonNull
  public final TextView mbtiTitle;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final TextView selectNumText;

  @NonNull
  public final TextView tvTraitTitle;

  @NonNull
  public final TextView traitTitle;

  @NonNull
  public final TextView tvZodiacTitle;

  @NonNull
  public final TextView zodiacTitle;

  /**
   * Takes 21 arguments and fills 30 fields: each argument goes to its same-named field, and nine
   * alias fields are set again from those arguments, so no alias can differ from its twin.
   */
  public ActivityLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout edRoot,
      @NonNull LayoutErrorViewBinding errorLayout, @NonNull AppCompatEditText etLabel,
      @NonNull View flMark, @NonNull ScrollView flSelectRoot, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView ivFinish, @NonNull LabelsView lvExperience,
      @NonNull LabelsView lvInterest, @NonNull LabelsView lvMbti, @NonNull SelectLabelsView lvSelect,
      @NonNull LabelsView lvTrait, @NonNull LabelsView lvZodiac,
      @NonNull TextView tvExperienceTitle, @NonNull TextView tvInterestTitle,
      @NonNull TextView tvMbtiTitle, @NonNull TextView tvNumber,
      @NonNull TextView tvSelectNum,
      @NonNull TextView tvTraitTitle, @NonNull TextView tvZodiacTitle) {
    this.rootView = rootView;
    this.edRoot = edRoot;
    this.errorLayout = errorLayout;
    this.etLabel = etLabel;
    this.flMark = flMark;
    this.flSelectRoot = flSelectRoot;
    this.selectScrollView = flSelectRoot;
    this.ivBack = ivBack;
    this.ivFinish = ivFinish;
    this.lvExperience = lvExperience;
    this.lvInterest = lvInterest;
    this.lvMbti = lvMbti;
    this.lvSelect = lvSelect;
    this.selectLabels = lvSelect;
    this.lvTrait = lvTrait;
    this.lvZodiac = lvZodiac;
    this.tvExperienceTitle = tvExperienceTitle;
    this.experienceTitle = tvExperienceTitle;
    this.tvInterestTitle = tvInterestTitle;
    this.interestTitle = tvInterestTitle;
    this.tvMbtiTitle = tvMbtiTitle;
    this.mbtiTitle = tvMbtiTitle;
    this.tvNumber = tvNumber;
    this.numberText = tvNumber;
    this.tvSelectNum = tvSelectNum;
    this.selectNumText = tvSelectNum;
    this.tvTraitTitle = tvTraitTitle;
    this.traitTitle = tvTraitTitle;
    this.tvZodiacTitle = tvZodiacTitle;
    this.zodiacTitle = tvZodiacTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the RelativeLayout given to the constructor, which for instances built by bind is
    // the view passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a parent and is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply LayoutParams while the view stays
    // detached; adding it separately means bind always receives the layout root, whereas an
    // attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in a fixed order with ViewBindings.findChildViewById
   * and stops at the first null. The found view is cast to the declared local type on assignment,
   * so a child of another class throws ClassCastException. The ids cl_title_bar, some_id, tv_pick
   * and tv_title must exist for bind to succeed, but their views are not passed to the
   * constructor.
   */
  @NonNull
  public static ActivityLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_title_bar;
      ConstraintLayout clTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = R.id.ed_root;
      ConstraintLayout edRoot = ViewBindings.findChildViewById(rootView, id);
      if (edRoot == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, so any failure inside
      // LayoutErrorViewBinding.bind happens before the later ids here are checked.
      LayoutErrorViewBinding binding_errorLayout = LayoutErrorViewBinding.bind(errorLayout);

      id = R.id.et_label;
      AppCompatEditText etLabel = ViewBindings.findChildViewById(rootView, id);
      if (etLabel == null) {
        break missingId;
      }

      id = R.id.fl_mark;
      View flMark = ViewBindings.findChildViewById(rootView, id);
      if (flMark == null) {
        break missingId;
      }

      id = R.id.fl_select_root;
      ScrollView flSelectRoot = ViewBindings.findChildViewById(rootView, id);
      if (flSelectRoot == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      AppCompatTextView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.lv_experience;
      LabelsView lvExperience = ViewBindings.findChildViewById(rootView, id);
      if (lvExperience == null) {
        break missingId;
      }

      id = R.id.lv_interest;
      LabelsView lvInterest = ViewBindings.findChildViewById(rootView, id);
      if (lvInterest == null) {
        break missingId;
      }

      id = R.id.lv_mbti;
      LabelsView lvMbti = ViewBindings.findChildViewById(rootView, id);
      if (lvMbti == null) {
        break missingId;
      }

      id = R.id.lv_select;
      SelectLabelsView lvSelect = ViewBindings.findChildViewById(rootView, id);
      if (lvSelect == null) {
        break missingId;
      }

      id = R.id.lv_trait;
      LabelsView lvTrait = ViewBindings.findChildViewById(rootView, id);
      if (lvTrait == null) {
        break missingId;
      }

      id = R.id.lv_zodiac;
      LabelsView lvZodiac = ViewBindings.findChildViewById(rootView, id);
      if (lvZodiac == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException after the ids above are found but before the ones below are checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.some_id;
      TextView someId = ViewBindings.findChildViewById(rootView, id);
      if (someId == null) {
        break missingId;
      }

      id = R.id.tv_experience_title;
      TextView tvExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceTitle == null) {
        break missingId;
      }

      id = R.id.tv_interest_title;
      TextView tvInterestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestTitle == null) {
        break missingId;
      }

      id = R.id.tv_mbti_title;
      TextView tvMbtiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMbtiTitle == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_pick;
      TextView tvPick = ViewBindings.findChildViewById(rootView, id);
      if (tvPick == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      TextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_trait_title;
      TextView tvTraitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTraitTitle == null) {
        break missingId;
      }

      id = R.id.tv_zodiac_title;
      TextView tvZodiacTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZodiacTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; passes the cast root and the kept views in the
      // constructor's parameter order.
      return new ActivityLabelBinding(rootView_, edRoot,
          binding_errorLayout, etLabel, flMark, flSelectRoot, ivBack, ivFinish, lvExperience,
          lvInterest, lvMbti, lvSelect, lvTrait, lvZodiac, tvExperienceTitle,
          tvInterestTitle, tvMbtiTitle, tvNumber, tvSelectNum, tvTraitTitle,
          tvZodiacTitle);
    }
    // getResourceName gives the full resource name. For example, a missing et_label throws
    // "Missing required view with ID: com.zenbenex.zhuamali:id/et_label".
    String missingId = rootView.getResources().getResourceName(id);
    // The id left by the break picks the name in the message; for example, if both et_label and
    // lv_mbti are absent, only et_label is reported because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
