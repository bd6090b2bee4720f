package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * A view binding for the R.layout.dialog_bottom_report layout file.
 */
public final class DialogBottomReportBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind requires it to be a ConstraintLayout, or the cast throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Inflates a DialogBottomReportBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   */
  @NonNull
  public static DialogBottomReportBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so layout_ attributes on the XML root are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a DialogBottomReportBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   * @param parent The parent to attach the inflated view to.
   * @param attachToParent Whether to attach to parent.
   */
  @NonNull
  public static DialogBottomReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards still gets the parent's LayoutParams, while bind is
    // handed the layout root rather than the parent. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_bottom_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public DialogBottomReportBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the given {@code View} to an instance of DialogBottomReportBinding.
   *
   * @param rootView The view to bind.
   * @return The binding for {@code rootView}.
   */
  @NonNull
  public static DialogBottomReportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search only beneath rootView. A missing child breaks out with id still set to that
    // child's ID.
    missingId: {
      id = R.id.common_dialog_positive;
      AppCompatTextView commonDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogPositive == null) {
        break missingId;
      }

      id = R.id.tv_adv;
      AppCompatTextView tvAdv = ViewBindings.findChildViewById(rootView, id);
      if (tvAdv == null) {
        break missingId;
      }

      id = R.id.tv_illegal;
      AppCompatTextView tvIllegal = ViewBindings.findChildViewById(rootView, id);
      if (tvIllegal == null) {
        break missingId;
      }

      id = R.id.tv_other;
      AppCompatTextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_report;
      // tv_report is the one lookup typed as plain TextView. The generic result is cast to
      // whatever type the local declares.
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_sexual_abuse;
      AppCompatTextView tvSexualAbuse = ViewBindings.findChildViewById(rootView, id);
      if (tvSexualAbuse == null) {
        break missingId;
      }

      return new DialogBottomReportBinding((ConstraintLayout) rootView);
    }
    // This is reached only through a break. The name reads like "com.zenbenex.zhuamali:id/tv_adv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
