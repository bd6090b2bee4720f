/*
 * Links the crop screen's horizontal wheels to its GestureCropImageView. Action 0 turns scroll
 * delta into zoom, and any other action turns it into rotation. In both modes a scroll start
 * cancels running animations and a scroll end refits the image into the crop bounds.
 */
package com.zenbenex.zhuamali.ugc;

import android.graphics.RectF;

import com.yalantis.ucrop.view.GestureCropImageView;

import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class CropGestureListener implements HorizontalProgressWheelView.ScrollingListener {
  // 0: 缩放滚轮，其他: 旋转滚轮
  public final int action;
  public final UCustomCropActivity activity;

  public CropGestureListener(UCustomCropActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onScrollEnd() {
    // Both branches do the same, so the action code does not change the end-of-scroll behaviour.
    switch (action) {
      case 0:
        activity.gestureCropImageView.setImageToWrapCropBounds(true);
        return;
      default:
        activity.gestureCropImageView.setImageToWrapCropBounds(true);
        return;
    }
  }

  @Override
  public final void onScroll(float delta) {
    switch (action) {
      case 0:
        // A positive delta passes the target together with the centre of mCropRect to zoomInImage. A negative delta
        // passes only the target to zoomOutImage.
        if (delta > 0.0f) {
          GestureCropImageView gestureCropImageView = activity.gestureCropImageView;
          float currentScale = gestureCropImageView.getCurrentScale();
          // The scale range is split into 15000 steps per delta unit; with max 10 and min 1 one
          // unit is 0.0006, so delta 500 at scale 2 targets 2.3.
          float scalePerDelta = (activity.gestureCropImageView.getMaxScale() - activity.gestureCropImageView.getMinScale()) / 15000.0f;
          float targetScale = (delta * scalePerDelta) + currentScale;
          RectF rectF = gestureCropImageView.mCropRect;
          gestureCropImageView.zoomInImage(targetScale, rectF.centerX(), rectF.centerY());
        } else {
          GestureCropImageView gestureCropImageView = activity.gestureCropImageView;
          // The same step size applies here, so a negative delta of −500 at scale 2 with that
          // range targets 1.7.
          gestureCropImageView.zoomOutImage((((activity.gestureCropImageView.getMaxScale() - activity.gestureCropImageView.getMinScale()) / 15000.0f) * delta) + gestureCropImageView.getCurrentScale());
        }
        return;
      default:
        // delta is divided by 42 before it goes to postRotate, so a delta of 84 passes 2.
        activity.gestureCropImageView.postRotate(delta / 42.0f);
        return;
    }
  }

  @Override
  public final void onScrollStart() {
    switch (action) {
      case 0:
        activity.gestureCropImageView.cancelAllAnimations();
        return;
      default:
        activity.gestureCropImageView.cancelAllAnimations();
        return;
    }
  }
}
