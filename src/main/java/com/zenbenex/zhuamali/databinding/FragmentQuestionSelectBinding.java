/*
 * Binds the fragment_question_select layout, rooted at a ConstraintLayout with avatar views, two
 * SimplePickerView columns and action texts, to typed fields. inflate creates the tree and passes
 * it to bind. bind checks fourteen ids in order and throws a NullPointerException naming the first
 * missing one. Nine of the found views, plus the root, are kept as fields; the rest only have to
 * be present.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.grouptool.widget.SimplePickerView;
import com.zenbenex.zhuamali.widget.RAvatarView;
import com.zenbenex.zhuamali.widget.RoundedBottomFillImageView;

public final class FragmentQuestionSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Custom image view; bind requires the view under iv_avatar to be this exact class or a
   * subclass.
   */
  @NonNull
  public final RoundedBottomFillImageView ivAvatar;

  @NonNull
  public final RAvatarView rAvatar;

  /**
   * Looked up under spv_question_sub_title, separately from spvQuestionTitle, which uses
   * spv_question_title.
   */
  @NonNull
  public final SimplePickerView spvQuestionSubTitle;

  @NonNull
  public final SimplePickerView spvQuestionTitle;

  @NonNull
  public final AppCompatTextView tvAskRandom;

  @NonNull
  public final AppCompatTextView tvAskThis;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSub;

  @NonNull
  public final View vTvArrow;

  public FragmentQuestionSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedBottomFillImageView ivAvatar, @NonNull RAvatarView rAvatar,
      @NonNull SimplePickerView spvQuestionSubTitle, @NonNull SimplePickerView spvQuestionTitle,
      @NonNull AppCompatTextView tvAskRandom, @NonNull AppCompatTextView tvAskThis,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleSub, @NonNull View vTvArrow) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rAvatar = rAvatar;
    this.spvQuestionSubTitle = spvQuestionSubTitle;
    this.spvQuestionTitle = spvQuestionTitle;
    this.tvAskRandom = tvAskRandom;
    this.tvAskThis = tvAskThis;
    this.tvTitle = tvTitle;
    this.tvTitleSub = tvTitleSub;
    this.vTvArrow = vTvArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens through addView only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_question_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id naming the missing view, so the exception reports
    // the first gap in this sequence.
    missingId: {
      // dialog_base_lly_bottom, rl_avatar_container, rl_avatar_container_inner, space_gap and
      // tv_left are required by this sequence though no field holds them. Removing any of them
      // from the layout makes bind throw.
      id = R.id.dialog_base_lly_bottom;
      LinearLayout dialogBaseLlyBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseLlyBottom == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // Assigning to a RoundedBottomFillImageView local enforces that class; a plain ImageView
      // under iv_avatar would throw ClassCastException rather than being treated as missing.
      RoundedBottomFillImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.r_avatar;
      RAvatarView rAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rAvatar == null) {
        break missingId;
      }

      id = R.id.rl_avatar_container;
      RelativeLayout rlAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatarContainer == null) {
        break missingId;
      }

      id = R.id.rl_avatar_container_inner;
      RelativeLayout rlAvatarContainerInner = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatarContainerInner == null) {
        break missingId;
      }

      id = R.id.space_gap;
      Space spaceGap = ViewBindings.findChildViewById(rootView, id);
      if (spaceGap == null) {
        break missingId;
      }

      id = R.id.spv_question_sub_title;
      SimplePickerView spvQuestionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (spvQuestionSubTitle == null) {
        break missingId;
      }

      id = R.id.spv_question_title;
      SimplePickerView spvQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (spvQuestionTitle == null) {
        break missingId;
      }

      id = R.id.tv_ask_random;
      AppCompatTextView tvAskRandom = ViewBindings.findChildViewById(rootView, id);
      if (tvAskRandom == null) {
        break missingId;
      }

      id = R.id.tv_ask_this;
      AppCompatTextView tvAskThis = ViewBindings.findChildViewById(rootView, id);
      if (tvAskThis == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_sub;
      TextView tvTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSub == null) {
        break missingId;
      }

      id = R.id.v_tv_arrow;
      View vTvArrow = ViewBindings.findChildViewById(rootView, id);
      if (vTvArrow == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed, so a wrong root type is reported
      // after any missing-view error.
      return new FragmentQuestionSelectBinding((ConstraintLayout) rootView, ivAvatar, rAvatar,
          spvQuestionSubTitle, spvQuestionTitle, tvAskRandom, tvAskThis, tvTitle, tvTitleSub,
          vTvArrow);
    }
    // For example, if tv_ask_this is the first absent id, every earlier lookup has passed, id
    // holds tv_ask_this, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
