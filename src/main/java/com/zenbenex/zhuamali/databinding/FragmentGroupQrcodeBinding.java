/*
 * Binds fragment_group_qrcode, whose root is a FrameLayout. bind resolves the action bar into a
 * nested LayoutCommonActionBarBinding, then checks the content container, QR image, input-ban row,
 * share view, ban text, name and tips in that order, throwing on the first missing id. tv_ban must
 * be present but is not stored. inflate only creates the tree and delegates to bind, so both paths
 * run the same checks.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.ShareView;

public final class FragmentGroupQrcodeBinding implements ViewBinding {
  /**
   * root is typed FrameLayout, and bind casts the view it receives to that type, so a tree with
   * another top-level class fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LayoutCommonActionBarBinding actionBar;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivQrcode;

  @NonNull
  public final LinearLayout llInputBan;

  @NonNull
  public final ShareView shareView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvQrTips;

  public FragmentGroupQrcodeBinding(@NonNull FrameLayout root,
      @NonNull LayoutCommonActionBarBinding actionBar, @NonNull ConstraintLayout clContent,
      @NonNull AppCompatImageView ivQrcode, @NonNull LinearLayout llInputBan,
      @NonNull ShareView shareView, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvQrTips) {
    this.root = root;
    this.actionBar = actionBar;
    this.clContent = clContent;
    this.ivQrcode = ivQrcode;
    this.llInputBan = llInputBan;
    this.shareView = shareView;
    this.tvName = tvName;
    this.tvQrTips = tvQrTips;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true, so that case requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the throw names the first absent view; if action_bar,
    // cl_content and iv_qrcode are found but ll_input_ban is not, id holds R.id.ll_input_ban and
    // nothing after it is searched.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built right after the action bar is found and before the remaining
      // ids are checked, so it is created even when a later lookup fails.
      LayoutCommonActionBarBinding binding_actionBar = LayoutCommonActionBarBinding.bind(actionBar);

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      AppCompatImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.ll_input_ban;
      LinearLayout llInputBan = ViewBindings.findChildViewById(rootView, id);
      if (llInputBan == null) {
        break missingId;
      }

      id = R.id.share_view;
      // ShareView is the declared type, so a view of another class under share_view throws
      // ClassCastException at this assignment instead of reaching the missing-view message.
      ShareView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.tv_ban;
      TextView tvBan = ViewBindings.findChildViewById(rootView, id);
      if (tvBan == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_qr_tips;
      AppCompatTextView tvQrTips = ViewBindings.findChildViewById(rootView, id);
      if (tvQrTips == null) {
        break missingId;
      }

      // Views are passed in the constructor's parameter order, which matches the field list;
      // tv_ban sits between share_view and tv_name in the lookups but has no slot here.
      return new FragmentGroupQrcodeBinding((FrameLayout) rootView, binding_actionBar, clContent,
          ivQrcode, llInputBan, shareView, tvName, tvQrTips);
    }
    // The exception names the first missing view by its full resource name, for example
    // com.zenbenex.zhuamali:id/tv_qr_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
