/*
 * Turns the item_converstation_chat_audio layout into an object with final fields for its
 * FrameLayout root and six children. Both inflate overloads finish in bind, which checks sixteen
 * IDs in a fixed order and throws naming the first one absent. The lookups match those of
 * ItemConversationChatNormalBinding without space, plus iv_audio_state_left and
 * iv_audio_state_right, which are kept as fields. Ten of the checked views are required but not
 * kept.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemConverstationChatAudioBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, narrowed to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRootLeft;

  @NonNull
  public final AppCompatImageView ivAudioStateLeft;

  @NonNull
  public final AppCompatImageView ivAudioStateRight;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final AppCompatTextView tvContentLeft;

  @NonNull
  public final AppCompatTextView tvContentRight;

  /**
   * Assigns each view unchecked; bind is the path that guarantees none is missing.
   */
  public ItemConverstationChatAudioBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clRootLeft, @NonNull AppCompatImageView ivAudioStateLeft,
      @NonNull AppCompatImageView ivAudioStateRight, @NonNull LinearLayout llRight,
      @NonNull AppCompatTextView tvContentLeft, @NonNull AppCompatTextView tvContentRight) {
    this.rootView = rootView;
    this.clRootLeft = clRootLeft;
    this.ivAudioStateLeft = ivAudioStateLeft;
    this.ivAudioStateRight = ivAudioStateRight;
    this.llRight = llRight;
    this.tvContentLeft = tvContentLeft;
    this.tvContentRight = tvContentRight;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConverstationChatAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params from a parent are applied and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConverstationChatAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, because with true inflate would return
    // parent and bind would search and cast from the wrong view.
    View root = inflater.inflate(R.layout.item_converstation_chat_audio, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so a bind failure leaves it inside parent; parent must
      // be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a FrameLayout and all sixteen IDs to be present below it, each of its
   * declared class; otherwise it throws.
   */
  @NonNull
  public static ItemConverstationChatAudioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id holds the ID of the lookup in progress; a break leaves it on the one that returned null,
    // which the code after the block reports.
    missingId: {
      id = R.id.cl_root_left;
      ConstraintLayout clRootLeft = ViewBindings.findChildViewById(rootView, id);
      if (clRootLeft == null) {
        break missingId;
      }

      id = R.id.cl_root_right;
      ConstraintLayout clRootRight = ViewBindings.findChildViewById(rootView, id);
      if (clRootRight == null) {
        break missingId;
      }

      // Example: a layout that lacks iv_audio_state_left passes two checks and breaks here at the
      // third, so that ID is the one reported.
      id = R.id.iv_audio_state_left;
      AppCompatImageView ivAudioStateLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioStateLeft == null) {
        break missingId;
      }

      id = R.id.iv_audio_state_right;
      AppCompatImageView ivAudioStateRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioStateRight == null) {
        break missingId;
      }

      id = R.id.iv_error;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_profile_left;
      ShapeableImageView ivProfileLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileLeft == null) {
        break missingId;
      }

      id = R.id.iv_profile_right;
      ShapeableImageView ivProfileRight = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileRight == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.tv_content_left;
      AppCompatTextView tvContentLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLeft == null) {
        break missingId;
      }

      id = R.id.tv_content_right;
      AppCompatTextView tvContentRight = ViewBindings.findChildViewById(rootView, id);
      if (tvContentRight == null) {
        break missingId;
      }

      id = R.id.tv_date_left;
      AppCompatTextView tvDateLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLeft == null) {
        break missingId;
      }

      id = R.id.tv_date_right;
      AppCompatTextView tvDateRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRight == null) {
        break missingId;
      }

      id = R.id.tv_name_left;
      AppCompatTextView tvNameLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLeft == null) {
        break missingId;
      }

      id = R.id.tv_name_right;
      AppCompatTextView tvNameRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNameRight == null) {
        break missingId;
      }

      id = R.id.tv_time_left;
      AppCompatTextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_time_right;
      AppCompatTextView tvTimeRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRight == null) {
        break missingId;
      }

      // All sixteen lookups passed; six of the results become fields, in constructor order.
      return new ItemConverstationChatAudioBinding((FrameLayout) rootView, clRootLeft,
          ivAudioStateLeft, ivAudioStateRight, llRight, tvContentLeft, tvContentRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
