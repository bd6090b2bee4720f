/*
 * Gathers typed references to the views of the activity_main layout, including a nested
 * ItemRoomHeaderBinding for the child at widget_add_guide. Both inflate overloads end in bind,
 * which checks each required id in turn and calls the constructor only when all are present;
 * otherwise it throws with the resource name of the first missing id. The fields are final and set
 * once in the constructor, and each View field refers to a view found under rootView.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.NetNoticeBar;
import com.zenbenex.zhuamali.widget.SuperPAGImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to ConstraintLayout only when constructing, after
   * every lookup has succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, whose visibility setting is applied to every view it references in
   * the layout resource.
   */
  @NonNull
  public final Group groupFission;

  @NonNull
  public final AppCompatImageView ivAddFriend;

  @NonNull
  public final AppCompatImageView ivAddGroupTools;

  @NonNull
  public final AppCompatImageView ivFissionGif;

  @NonNull
  public final ShapeableImageView ivFissionUserL;

  @NonNull
  public final ShapeableImageView ivFissionUserM;

  @NonNull
  public final ShapeableImageView ivFissionUserR;

  @NonNull
  public final AppCompatImageView ivGroupDivider;

  @NonNull
  public final AppCompatImageView ivGroupIcon;

  @NonNull
  public final AppCompatImageView ivMall;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final ShapeableImageView ivUserIcon;

  @NonNull
  public final LinearLayout llGroupSelect;

  @NonNull
  public final LinearLayout llGuide;

  @NonNull
  public final SuperPAGImageView pagView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvGroupMember;

  @NonNull
  public final TextView tvFissionTime;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvMessageTip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSettingMessageTip;

  @NonNull
  public final TextView tvTipsCount;

  @NonNull
  public final View vDivider;

  /**
   * Nested binding rather than a View: bind wraps the child found at widget_add_guide with
   * ItemRoomHeaderBinding.bind, so that layout's own views are reached through this object.
   */
  @NonNull
  public final ItemRoomHeaderBinding widgetAddGuide;

  /**
   * Stores each argument in the field of the same name; unlike a binding with alias fields, no two
   * fields here share one argument, so 26 arguments fill 26 fields.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupFission,
      @NonNull AppCompatImageView ivAddFriend, @NonNull AppCompatImageView ivAddGroupTools,
      @NonNull AppCompatImageView ivFissionGif, @NonNull ShapeableImageView ivFissionUserL,
      @NonNull ShapeableImageView ivFissionUserM, @NonNull ShapeableImageView ivFissionUserR,
      @NonNull AppCompatImageView ivGroupDivider, @NonNull AppCompatImageView ivGroupIcon,
      @NonNull AppCompatImageView ivMall, @NonNull AppCompatImageView ivSetting,
      @NonNull ShapeableImageView ivUserIcon, @NonNull LinearLayout llGroupSelect,
      @NonNull LinearLayout llGuide, @NonNull SuperPAGImageView pagView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvGroupMember,
      @NonNull TextView tvFissionTime, @NonNull TextView tvGroupName, @NonNull TextView tvMessageTip,
      @NonNull TextView tvName, @NonNull TextView tvSettingMessageTip, @NonNull TextView tvTipsCount,
      @NonNull View vDivider, @NonNull ItemRoomHeaderBinding widgetAddGuide) {
    this.rootView = rootView;
    this.groupFission = groupFission;
    this.ivAddFriend = ivAddFriend;
    this.ivAddGroupTools = ivAddGroupTools;
    this.ivFissionGif = ivFissionGif;
    this.ivFissionUserL = ivFissionUserL;
    this.ivFissionUserM = ivFissionUserM;
    this.ivFissionUserR = ivFissionUserR;
    this.ivGroupDivider = ivGroupDivider;
    this.ivGroupIcon = ivGroupIcon;
    this.ivMall = ivMall;
    this.ivSetting = ivSetting;
    this.ivUserIcon = ivUserIcon;
    this.llGroupSelect = llGroupSelect;
    this.llGuide = llGuide;
    this.pagView = pagView;
    this.refreshLayout = refreshLayout;
    this.rvGroupMember = rvGroupMember;
    this.tvFissionTime = tvFissionTime;
    this.tvGroupName = tvGroupName;
    this.tvMessageTip = tvMessageTip;
    this.tvName = tvName;
    this.tvSettingMessageTip = tvSettingMessageTip;
    this.tvTipsCount = tvTipsCount;
    this.vDivider = vDivider;
    this.widgetAddGuide = widgetAddGuide;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout given to the constructor, which for instances built by bind is
    // the view passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a parent and is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply LayoutParams while keeping the view
    // detached; adding it separately means bind always gets the layout root, not the parent that
    // an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks 28 ids in the order written and keeps 25 of the views found. For example, if pag_view
   * is absent, id holds R.id.pag_view when the break runs, because every earlier lookup succeeded
   * and no later one ran, so the message names pag_view. Each found view is cast to the declared
   * local type on assignment, so a child of another class throws ClassCastException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.group_fission;
      Group groupFission = ViewBindings.findChildViewById(rootView, id);
      if (groupFission == null) {
        break missingId;
      }

      // group_name_guide, iv_profile_edit and no_net_bar must be present for bind to succeed, but
      // their views are not passed to the constructor.
      id = R.id.group_name_guide;
      Space groupNameGuide = ViewBindings.findChildViewById(rootView, id);
      if (groupNameGuide == null) {
        break missingId;
      }

      id = R.id.iv_add_friend;
      AppCompatImageView ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.iv_add_group_tools;
      AppCompatImageView ivAddGroupTools = ViewBindings.findChildViewById(rootView, id);
      if (ivAddGroupTools == null) {
        break missingId;
      }

      id = R.id.iv_fission_gif;
      AppCompatImageView ivFissionGif = ViewBindings.findChildViewById(rootView, id);
      if (ivFissionGif == null) {
        break missingId;
      }

      id = R.id.iv_fission_user_l;
      ShapeableImageView ivFissionUserL = ViewBindings.findChildViewById(rootView, id);
      if (ivFissionUserL == null) {
        break missingId;
      }

      id = R.id.iv_fission_user_m;
      ShapeableImageView ivFissionUserM = ViewBindings.findChildViewById(rootView, id);
      if (ivFissionUserM == null) {
        break missingId;
      }

      id = R.id.iv_fission_user_r;
      ShapeableImageView ivFissionUserR = ViewBindings.findChildViewById(rootView, id);
      if (ivFissionUserR == null) {
        break missingId;
      }

      id = R.id.iv_group_divider;
      AppCompatImageView ivGroupDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupDivider == null) {
        break missingId;
      }

      id = R.id.iv_group_icon;
      AppCompatImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.iv_mall;
      AppCompatImageView ivMall = ViewBindings.findChildViewById(rootView, id);
      if (ivMall == null) {
        break missingId;
      }

      id = R.id.iv_profile_edit;
      AppCompatImageView ivProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileEdit == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ShapeableImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ll_group_select;
      LinearLayout llGroupSelect = ViewBindings.findChildViewById(rootView, id);
      if (llGroupSelect == null) {
        break missingId;
      }

      id = R.id.ll_guide;
      LinearLayout llGuide = ViewBindings.findChildViewById(rootView, id);
      if (llGuide == null) {
        break missingId;
      }

      id = R.id.no_net_bar;
      // The NetNoticeBar local type also makes this lookup fail with ClassCastException if the
      // view at no_net_bar is of another class.
      NetNoticeBar noNetBar = ViewBindings.findChildViewById(rootView, id);
      if (noNetBar == null) {
        break missingId;
      }

      id = R.id.pag_view;
      SuperPAGImageView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_group_member;
      RecyclerView rvGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupMember == null) {
        break missingId;
      }

      id = R.id.tv_fission_time;
      TextView tvFissionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFissionTime == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_message_tip;
      TextView tvMessageTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_setting_message_tip;
      TextView tvSettingMessageTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMessageTip == null) {
        break missingId;
      }

      id = R.id.tv_tips_count;
      TextView tvTipsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsCount == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.widget_add_guide;
      View widgetAddGuide = ViewBindings.findChildViewById(rootView, id);
      if (widgetAddGuide == null) {
        break missingId;
      }
      // The nested layout is bound last, after all presence checks here, so a failure inside
      // ItemRoomHeaderBinding.bind can only occur once every id of this layout has been found.
      ItemRoomHeaderBinding binding_widgetAddGuide = ItemRoomHeaderBinding.bind(widgetAddGuide);

      // The root cast happens here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all lookups pass.
      return new ActivityMainBinding((ConstraintLayout) rootView, groupFission, ivAddFriend,
          ivAddGroupTools, ivFissionGif, ivFissionUserL, ivFissionUserM, ivFissionUserR,
          ivGroupDivider, ivGroupIcon, ivMall, ivSetting, ivUserIcon, llGroupSelect, llGuide,
          pagView, refreshLayout, rvGroupMember, tvFissionTime, tvGroupName, tvMessageTip, tvName,
          tvSettingMessageTip, tvTipsCount, vDivider, binding_widgetAddGuide);
    }
    // The message carries the full resource name. For example, a missing no_net_bar throws
    // "Missing required view with ID: com.zenbenex.zhuamali:id/no_net_bar".
    String missingId = rootView.getResources().getResourceName(id);
    // The id left by the break picks the reported name; with several views absent, only the
    // earliest in the lookup order appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
