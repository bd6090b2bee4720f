/*
 * Wraps an inflated activity_appointment layout in an object whose final fields hold typed
 * references to 28 of its descendant views plus the ConstraintLayout root. Either inflate overload
 * passes the root to bind. bind looks up each required ID under that root, then either builds the
 * binding through the constructor or throws naming the first ID it could not find. Instances
 * cannot change after construction, so a binding stays tied to the one view tree it was made from.
 * Binding a fresh tree needs a fresh call to inflate or bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.grouptool.widget.AppointmentMemberView;
import com.zenbenex.zhuamali.grouptool.widget.TimeTextView;
import com.zenbenex.zhuamali.grouptool.widget.TouchRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Fields are public and final so callers read views directly. Each is non-null only because bind
 * refuses to construct the object until every lookup succeeds.
 */
public final class ActivityAppointmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; getRoot hands the same
   * object back as a plain View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icVoiceCancel;

  @NonNull
  public final AppCompatImageView ivAppointNameUpdate;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivExit;

  @NonNull
  public final AppCompatImageView ivInput;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final ShapeableImageView ivMusicBg;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final AppCompatImageView ivShrink;

  @NonNull
  public final AppCompatImageView ivSwitchExpression;

  @NonNull
  public final ShapeableImageView ivThemeBg;

  @NonNull
  public final ShapeableImageView ivTimeBg;

  @NonNull
  public final AppCompatImageView ivWhispers;

  @NonNull
  public final AppointmentMemberView llUserContainer;

  @NonNull
  public final TouchRecyclerView rvBullet;

  @NonNull
  public final RecyclerView rvWhisper;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final AppCompatTextView tvAppointName;

  @NonNull
  public final TextView tvExitActivity;

  @NonNull
  public final AppCompatTextView tvInput;

  @NonNull
  public final TimeTextView tvTimeDivider;

  @NonNull
  public final TimeTextView tvTimeHour;

  @NonNull
  public final TimeTextView tvTimeMinute;

  @NonNull
  public final AppCompatTextView tvVoice;

  @NonNull
  public final TextView tvVoiceCancel;

  @NonNull
  public final View vExitBg;

  @NonNull
  public final View vInput;

  /**
   * Arguments are taken by position with no checks, and eleven of them share the
   * AppCompatImageView type. Swapping two of those still compiles but binds the wrong views. bind
   * passes them in field order.
   */
  public ActivityAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icVoiceCancel, @NonNull AppCompatImageView ivAppointNameUpdate,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivExit,
      @NonNull AppCompatImageView ivInput, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivMusic, @NonNull ShapeableImageView ivMusicBg,
      @NonNull AppCompatImageView ivRank, @NonNull AppCompatImageView ivShrink,
      @NonNull AppCompatImageView ivSwitchExpression, @NonNull ShapeableImageView ivThemeBg,
      @NonNull ShapeableImageView ivTimeBg, @NonNull AppCompatImageView ivWhispers,
      @NonNull AppointmentMemberView llUserContainer, @NonNull TouchRecyclerView rvBullet,
      @NonNull RecyclerView rvWhisper, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull AppCompatTextView tvAppointName, @NonNull TextView tvExitActivity,
      @NonNull AppCompatTextView tvInput, @NonNull TimeTextView tvTimeDivider,
      @NonNull TimeTextView tvTimeHour, @NonNull TimeTextView tvTimeMinute,
      @NonNull AppCompatTextView tvVoice, @NonNull TextView tvVoiceCancel, @NonNull View vExitBg,
      @NonNull View vInput) {
    this.rootView = rootView;
    this.icVoiceCancel = icVoiceCancel;
    this.ivAppointNameUpdate = ivAppointNameUpdate;
    this.ivBg = ivBg;
    this.ivExit = ivExit;
    this.ivInput = ivInput;
    this.ivMore = ivMore;
    this.ivMusic = ivMusic;
    this.ivMusicBg = ivMusicBg;
    this.ivRank = ivRank;
    this.ivShrink = ivShrink;
    this.ivSwitchExpression = ivSwitchExpression;
    this.ivThemeBg = ivThemeBg;
    this.ivTimeBg = ivTimeBg;
    this.ivWhispers = ivWhispers;
    this.llUserContainer = llUserContainer;
    this.rvBullet = rvBullet;
    this.rvWhisper = rvWhisper;
    this.smartRefresh = smartRefresh;
    this.tvAppointName = tvAppointName;
    this.tvExitActivity = tvExitActivity;
    this.tvInput = tvInput;
    this.tvTimeDivider = tvTimeDivider;
    this.tvTimeHour = tvTimeHour;
    this.tvTimeMinute = tvTimeMinute;
    this.tvVoice = tvVoice;
    this.tvVoiceCancel = tvVoiceCancel;
    this.vExitBg = vExitBg;
    this.vInput = vInput;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, the same object that was passed to bind.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the inflater has no parent from which to
   * build LayoutParams for the root element.
   */
  @NonNull
  public static ActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since it is dereferenced to
   * add the view.
   */
  @NonNull
  public static ActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which bind needs for its cast. The parent still supplies LayoutParams here.
    View root = inflater.inflate(R.layout.activity_appointment, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation so the root, not the parent, is what gets bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all required IDs, for instance a root inflated
   * elsewhere. It fails with NullPointerException on the first absent ID, or with
   * ClassCastException if a found view or the root has an unexpected class.
   */
  @NonNull
  public static ActivityAppointmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported below.
    int id;
    // Every break from this labeled block skips the return and falls through to the throw, with id
    // still holding the ID that failed.
    missingId: {
      // Binding fails if the layout lacks the fragment container. It is checked first, so its
      // absence is reported ahead of any other missing view.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ic_voice_cancel;
      AppCompatImageView icVoiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (icVoiceCancel == null) {
        break missingId;
      }

      id = R.id.iv_appoint_name_update;
      AppCompatImageView ivAppointNameUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivAppointNameUpdate == null) {
        break missingId;
      }

      // Lookups run in this fixed order, which decides the reported ID. If both iv_bg and iv_exit
      // were missing, id would be R.id.iv_bg when the break happens, and the message would name
      // that one.
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      AppCompatImageView ivExit = ViewBindings.findChildViewById(rootView, id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.iv_input;
      AppCompatImageView ivInput = ViewBindings.findChildViewById(rootView, id);
      if (ivInput == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_music;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.iv_music_bg;
      // findChildViewById is generic, so the assignment carries an implicit cast. If the view with
      // this ID were a plain ImageView rather than a ShapeableImageView, bind would throw
      // ClassCastException here instead of the exception below.
      ShapeableImageView ivMusicBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicBg == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.iv_shrink;
      AppCompatImageView ivShrink = ViewBindings.findChildViewById(rootView, id);
      if (ivShrink == null) {
        break missingId;
      }

      id = R.id.iv_switch_expression;
      AppCompatImageView ivSwitchExpression = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchExpression == null) {
        break missingId;
      }

      id = R.id.iv_theme_bg;
      ShapeableImageView ivThemeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeBg == null) {
        break missingId;
      }

      id = R.id.iv_time_bg;
      ShapeableImageView ivTimeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeBg == null) {
        break missingId;
      }

      id = R.id.iv_whispers;
      AppCompatImageView ivWhispers = ViewBindings.findChildViewById(rootView, id);
      if (ivWhispers == null) {
        break missingId;
      }

      id = R.id.ll_user_container;
      // Custom widget types such as this one are cast the same way, so the layout must declare
      // this exact class or a subclass of it.
      AppointmentMemberView llUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUserContainer == null) {
        break missingId;
      }

      id = R.id.rv_bullet;
      TouchRecyclerView rvBullet = ViewBindings.findChildViewById(rootView, id);
      if (rvBullet == null) {
        break missingId;
      }

      id = R.id.rv_whisper;
      RecyclerView rvWhisper = ViewBindings.findChildViewById(rootView, id);
      if (rvWhisper == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_appoint_name;
      AppCompatTextView tvAppointName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointName == null) {
        break missingId;
      }

      id = R.id.tv_exit_activity;
      TextView tvExitActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvExitActivity == null) {
        break missingId;
      }

      id = R.id.tv_input;
      AppCompatTextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_time_divider;
      TimeTextView tvTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDivider == null) {
        break missingId;
      }

      id = R.id.tv_time_hour;
      TimeTextView tvTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_time_minute;
      TimeTextView tvTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMinute == null) {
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

      id = R.id.v_exit_bg;
      View vExitBg = ViewBindings.findChildViewById(rootView, id);
      if (vExitBg == null) {
        break missingId;
      }

      id = R.id.v_input;
      View vInput = ViewBindings.findChildViewById(rootView, id);
      if (vInput == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded. The root cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new ActivityAppointmentBinding((ConstraintLayout) rootView, icVoiceCancel,
          ivAppointNameUpdate, ivBg, ivExit, ivInput, ivMore, ivMusic, ivMusicBg, ivRank, ivShrink,
          ivSwitchExpression, ivThemeBg, ivTimeBg, ivWhispers, llUserContainer, rvBullet, rvWhisper,
          smartRefresh, tvAppointName, tvExitActivity, tvInput, tvTimeDivider, tvTimeHour,
          tvTimeMinute, tvVoice, tvVoiceCancel, vExitBg, vInput);
    }
    // getResourceName returns the full name in package:type/entry form, for example
    // "com.zenbenex.zhuamali:id/iv_bg", so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced, so callers catching a
    // missing-view failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
