/*
 * Gives typed access to the views of the activity_photo_desc layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up seven required children by id and hands
 * them, with the ConstraintLayout root, to the constructor. A binding object therefore exists only
 * once every one of those views has been found. Otherwise bind throws a NullPointerException
 * naming the first id it could not find.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.luck.picture.lib.photoview.PhotoView;

public final class ActivityPhotoDescBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout destroyedLayout;

  @NonNull
  public final ShapeableImageView memberIcon;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView time;

  /**
   * Views are taken in bind's lookup order (memberIcon, destroyedLayout, photoView, content,
   * memberName, time, divider), not in field order, so a caller passing them by position must
   * follow this list.
   */
  public ActivityPhotoDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView memberIcon, @NonNull LinearLayout destroyedLayout,
      @NonNull PhotoView photoView, @NonNull TextView content,
      @NonNull TextView memberName, @NonNull TextView time, @NonNull View divider) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.destroyedLayout = destroyedLayout;
    this.memberIcon = memberIcon;
    this.memberName = memberName;
    this.photoView = photoView;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach the root itself; parent only lets it build matching
    // layout params. The addView below does the attaching, so attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.activity_photo_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoDescBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    // Labeled block: a failed lookup breaks past the return to the throw below, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.iv_member_icon;
      // findChildViewById searches below rootView and returns null when no view has the id;
      // assigning the result to ShapeableImageView throws ClassCastException if the layout uses
      // another type for that id.
      ShapeableImageView memberIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.ll_destroyed;
      LinearLayout destroyedLayout = ViewBindings.findChildViewById(rootView, id);
      if (destroyedLayout == null) {
        break missingId;
      }

      id = R.id.pv_photo;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all seven lookups have passed.
      return new ActivityPhotoDescBinding((ConstraintLayout) rootView, memberIcon,
          destroyedLayout, photoView, content, memberName, time, divider);
    }
    // getResourceName returns the full resource name, so a missing tv_time yields "Missing
    // required view with ID: <package>:id/tv_time". Only the first missing id in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
