/*
 * Gives typed access to the activity_pic_preview layout: a save-button TextView, a TabLayout and a
 * ViewPager2 under a ConstraintLayout root. inflate always ends in bind, which finds the three
 * children by id. bind either returns a complete binding or throws naming the first missing id.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenbenex.zhuamali.R;

public final class ActivityPicPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSavePicture;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The saveButton argument is stored in the field btnSavePicture, so the parameter name and the
   * field name differ.
   */
  public ActivityPicPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView saveButton, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSavePicture = saveButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. If attachToParent is true, addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_pic_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicPreviewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_save_picture;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root is cast right after the first lookup. A layout lacking btn_save_picture reports
      // that id. A non-ConstraintLayout root with the button present throws ClassCastException
      // before tablayout and viewpage2 are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tablayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The id names used here are tablayout and viewpage2, and the fields are tabLayout and
      // viewPager.
      id = R.id.viewpage2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPicPreviewBinding(rootLayout, saveButton, tabLayout, viewPager);
    }
    // The first missing id in lookup order is named; for example, a missing tablayout gives
    // "Missing required view with ID: <package>:id/tablayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
