/*
 * Gives typed access to the activity_post_mark layout: a text input, a RecyclerView for images,
 * and cancel and post texts under a ConstraintLayout root. inflate builds the tree and always
 * passes through bind. bind requires five children by id, then builds the binding from four of
 * them plus the root. If any lookup fails, it throws naming that id.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ActivityPostMarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final RecyclerView postImages;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final TextView postText;

  /**
   * Arguments follow the lookup order after the root: contentEdit (et_content), postImages
   * (rv_post_image), cancelText (tv_cancel), postText (tv_post).
   */
  public ActivityPostMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText contentEdit, @NonNull RecyclerView postImages,
      @NonNull AppCompatTextView cancelText, @NonNull TextView postText) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.postImages = postImages;
    this.cancelText = cancelText;
    this.postText = postText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. Attaching happens only through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_post_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostMarkBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      // The cast runs after et_content is found and before the rest. A root that is not a
      // ConstraintLayout throws ClassCastException before later ids are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // A missing rl_action_bar makes bind throw, just like any view that is kept in a field.
      id = R.id.rl_action_bar;
      RelativeLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_post_image;
      RecyclerView postImages = ViewBindings.findChildViewById(rootView, id);
      if (postImages == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      // The AppCompatTextView type must match the tag used in the layout; a different widget class
      // for tv_cancel throws ClassCastException on this assignment.
      AppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_post;
      TextView postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      return new ActivityPostMarkBinding(rootLayout, contentEdit, postImages,
          cancelText, postText);
    }
    // Reports only the first id in lookup order that was not found, as "Missing required view with
    // ID: " plus the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
