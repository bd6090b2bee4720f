/*
 * Turns the item_conversation_chat_normal layout into an object with final fields for its root,
 * narrowed to FrameLayout, and four children. inflate always ends in bind, which checks fifteen
 * IDs in a fixed order and throws on the first one absent. Eleven of the checked views are
 * required but not kept, so removing any of them from the layout makes bind fail even though no
 * field refers to it.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemConversationChatNormalBinding implements ViewBinding {
  /**
   * The exact view given to bind, narrowed to FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRootLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final AppCompatTextView tvContentLeft;

  @NonNull
  public final AppCompatTextView tvContentRight;

  public ItemConversationChatNormalBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clRootLeft, @NonNull LinearLayout llRight,
      @NonNull AppCompatTextView tvContentLeft, @NonNull AppCompatTextView tvContentRight) {
    this.rootView = rootView;
    this.clRootLeft = clRootLeft;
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
  public static ItemConversationChatNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationChatNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so LayoutInflater can build layout params from it, while attachment
    // is left to addView below so that root is the inflated view and not parent.
    View root = inflater.inflate(R.layout.item_conversation_chat_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if all fifteen IDs resolve below rootView, each view is of its declared class,
   * and rootView is a FrameLayout.
   */
  @NonNull
  public static ItemConversationChatNormalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cl_root_left;
      ConstraintLayout clRootLeft = ViewBindings.findChildViewById(rootView, id);
      if (clRootLeft == null) {
        break missingId;
      }

      // cl_root_right, iv_error, both profile images, space, and the date, name and time views are
      // checked here but not passed on, so they have no field.
      id = R.id.cl_root_right;
      ConstraintLayout clRootRight = ViewBindings.findChildViewById(rootView, id);
      if (clRootRight == null) {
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

      // space must be an android.widget.Space; a view of a different class with this ID fails the
      // cast instead of breaking out of the block.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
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

      // Four of the fifteen looked-up views reach the constructor, in its parameter order.
      return new ItemConversationChatNormalBinding((FrameLayout) rootView, clRootLeft, llRight,
          tvContentLeft, tvContentRight);
    }
    // Example: a layout lacking only tv_date_left passes the first nine checks and breaks at the
    // tenth with id set to tv_date_left, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
