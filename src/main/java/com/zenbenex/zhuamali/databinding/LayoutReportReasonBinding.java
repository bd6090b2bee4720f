/*
 * Binds the layout_report_reason layout: a LinearLayout root plus fields for the confirm button,
 * the reason edit text, the back image and the count text. bind looks up six descendants in a
 * fixed order and stops at the first missing one with a NullPointerException naming it. Otherwise
 * it passes the four kept views and the cast root to the constructor.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class LayoutReportReasonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final AppCompatEditText etReason;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvCount;

  /**
   * Stores the views as given. bind is the path that finds each of them under the same root and
   * rejects any that is null.
   */
  public LayoutReportReasonBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull AppCompatEditText etReason,
      @NonNull AppCompatImageView ivBack, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etReason = etReason;
    this.ivBack = ivBack;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching happens in the
    // next step, if at all.
    View root = inflater.inflate(R.layout.layout_report_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_reason;
      AppCompatEditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // iv_reason_bg and layout_placeHolder must be present for bind to succeed, even though they
      // are not passed to the constructor.
      id = R.id.iv_reason_bg;
      ShapeableImageView ivReasonBg = ViewBindings.findChildViewById(rootView, id);
      if (ivReasonBg == null) {
        break missingId;
      }

      id = R.id.layout_placeHolder;
      Button layoutPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order: button, edit text, back image, count
      // text.
      return new LayoutReportReasonBinding((LinearLayout) rootView, btnConfirm, etReason, ivBack,
          tvCount);
    }
    // For example, if et_reason were missing, btn_confirm would already have matched, id would be
    // R.id.et_reason, and the message would name et_reason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
