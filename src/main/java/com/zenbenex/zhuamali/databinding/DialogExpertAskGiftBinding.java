package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.SuperPAGImageView;

/**
 * A view binding for the R.layout.dialog_expert_ask_gift layout file.
 */
public final class DialogExpertAskGiftBinding implements ViewBinding {
  /**
   * Top-level view. It must be a ConstraintLayout for the cast in bind.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The view found with android:id="@id/pag_view".
   */
  @NonNull
  public final SuperPAGImageView pagView;

  /**
   * Inflates a DialogExpertAskGiftBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   */
  @NonNull
  public static DialogExpertAskGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root are ignored until the caller supplies
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a DialogExpertAskGiftBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   * @param parent The parent to attach the inflated view to.
   * @param attachToParent Whether to attach to parent.
   */
  @NonNull
  public static DialogExpertAskGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams, and attaching happens below, so bind gets the
    // inflated root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_expert_ask_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both views are stored as given. bind passes the root and the pag_view child.
   */
  public DialogExpertAskGiftBinding(@NonNull ConstraintLayout root,
      @NonNull SuperPAGImageView pagView) {
    this.root = root;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the given {@code View} to an instance of DialogExpertAskGiftBinding.
   *
   * @param rootView The view to bind.
   * @return The binding for {@code rootView}.
   */
  @NonNull
  public static DialogExpertAskGiftBinding bind(@NonNull View rootView) {
    int id;
    // Seven children are required, but only pag_view is kept; the others are checked and dropped.
    // id tracks the current lookup for the error message.
    missingId: {
      id = R.id.iv_gif;
      AppCompatImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.pag_view;
      // The lookup is typed as SuperPAGImageView. A view of another class under this ID fails the
      // cast rather than yielding null.
      SuperPAGImageView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.tv_divination_desc;
      TextView tvDivinationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDivinationDesc == null) {
        break missingId;
      }

      id = R.id.tv_divination_name;
      TextView tvDivinationName = ViewBindings.findChildViewById(rootView, id);
      if (tvDivinationName == null) {
        break missingId;
      }

      id = R.id.tv_get;
      TextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // pagView is the local found above, so the field is never null.
      return new DialogExpertAskGiftBinding((ConstraintLayout) rootView, pagView);
    }
    // Only reached through a break, where id is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
