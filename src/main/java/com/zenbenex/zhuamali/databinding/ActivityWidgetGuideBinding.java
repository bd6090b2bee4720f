/*
 * Binds activity_widget_guide, exposing a CoordinatorLayout root and six views: a RelativeLayout,
 * a bottom LinearLayout, a MovieView, two text views and a plain View. The inflate overloads build
 * the tree and delegate to bind. bind resolves eight IDs in a fixed order and constructs the
 * binding only when every lookup returns non-null. The space_gap Space and the v_line
 * ShapeableImageView are required by bind but have no field, so they are reached only through the
 * root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.MovieView;

public final class ActivityWidgetGuideBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout clRoot;

  @NonNull
  public final LinearLayout dialogBaseLlyBottom;

  @NonNull
  public final MovieView movie;

  @NonNull
  public final AppCompatTextView tvGraphicTutorial;

  @NonNull
  public final AppCompatTextView tvInstall;

  /**
   * Typed as plain View, so any widget class with ID v_phone satisfies the lookup; callers needing
   * more must cast.
   */
  @NonNull
  public final View vPhone;

  /**
   * Argument order follows the field order, and bind passes the six found views in exactly this
   * sequence after the root.
   */
  public ActivityWidgetGuideBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout clRoot, @NonNull LinearLayout dialogBaseLlyBottom,
      @NonNull MovieView movie, @NonNull AppCompatTextView tvGraphicTutorial,
      @NonNull AppCompatTextView tvInstall, @NonNull View vPhone) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.dialogBaseLlyBottom = dialogBaseLlyBottom;
    this.movie = movie;
    this.tvGraphicTutorial = tvGraphicTutorial;
    this.tvInstall = tvInstall;
    this.vPhone = vPhone;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root instead of parent, which bind needs for its
    // CoordinatorLayout cast. The optional addView then attaches it.
    View root = inflater.inflate(R.layout.activity_widget_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    missingId: {
      id = R.id.cl_root;
      RelativeLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.dialog_base_lly_bottom;
      LinearLayout dialogBaseLlyBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseLlyBottom == null) {
        break missingId;
      }

      id = R.id.movie;
      MovieView movie = ViewBindings.findChildViewById(rootView, id);
      if (movie == null) {
        break missingId;
      }

      // Required even though nothing stores it: if space_gap is absent, bind throws naming it
      // before the text views are checked.
      id = R.id.space_gap;
      Space spaceGap = ViewBindings.findChildViewById(rootView, id);
      if (spaceGap == null) {
        break missingId;
      }

      id = R.id.tv_graphic_tutorial;
      AppCompatTextView tvGraphicTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvGraphicTutorial == null) {
        break missingId;
      }

      id = R.id.tv_install;
      AppCompatTextView tvInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvInstall == null) {
        break missingId;
      }

      id = R.id.v_line;
      ShapeableImageView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_phone;
      View vPhone = ViewBindings.findChildViewById(rootView, id);
      if (vPhone == null) {
        break missingId;
      }

      return new ActivityWidgetGuideBinding((CoordinatorLayout) rootView, clRoot,
          dialogBaseLlyBottom, movie, tvGraphicTutorial, tvInstall, vPhone);
    }
    // If every ID were missing, the message would name cl_root, the first ID tried, since id is
    // not updated after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
