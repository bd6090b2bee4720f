package com.zenbenex.zhuamali.ugc;

import android.graphics.RectF;

import com.yalantis.ucrop.view.GestureCropImageView;

import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class CropGestureListener implements HorizontalProgressWheelView.ScrollingListener {
  // 0: 缩放滚轮，其他: 旋转滚轮
  public final int action;
  public final UCustomCropActivity activity;

  public CropGestureListener(UCustomCropActivity uCustomCropActivity, int action) {
    this.action = action;
    this.activity = uCustomCropActivity;
  }

  @Override
  public final void onScrollEnd() {
    int action = this.action;
    UCustomCropActivity uCustomCropActivity = this.activity;
    switch (action) {
      case 0:
        uCustomCropActivity.gestureCropImageView.setImageToWrapCropBounds(true);
        return;
      default:
        uCustomCropActivity.gestureCropImageView.setImageToWrapCropBounds(true);
        return;
    }
  }

  @Override
  public final void onScroll(float delta) {
    int action = this.action;
    UCustomCropActivity uCustomCropActivity = this.activity;
    switch (action) {
      case 0:
        // A positive delta passes the target together with the centre of mCropRect to zoomInImage. A negative delta
        // passes only the target to zoomOutImage.
        if (delta > 0.0f) {
          GestureCropImageView gestureCropImageView = uCustomCropActivity.gestureCropImageView;
          float currentScale = gestureCropImageView.getCurrentScale();
          // Each delta unit moves the scale by (max − min) / 15000. With min 1 and max 10, a delta
          // of 100 adds 0.06 to the current scale.
          float scalePerDelta = (uCustomCropActivity.gestureCropImageView.getMaxScale() - uCustomCropActivity.gestureCropImageView.getMinScale()) / 15000.0f;
          float targetScale = (delta * scalePerDelta) + currentScale;
          RectF rectF = gestureCropImageView.mCropRect;
          gestureCropImageView.zoomInImage(targetScale, rectF.centerX(), rectF.centerY());
        } else {
          GestureCropImageView gestureCropImageView = uCustomCropActivity.gestureCropImageView;
          gestureCropImageView.zoomOutImage((((uCustomCropActivity.gestureCropImageView.getMaxScale() - uCustomCropActivity.gestureCropImageView.getMinScale()) / 15000.0f) * delta) + gestureCropImageView.getCurrentScale());
        }
        return;
      default:
        // delta is divided by 42 before it goes to postRotate, so a delta of 84 passes 2.
        uCustomCropActivity.gestureCropImageView.postRotate(delta / 42.0f);
        return;
    }
  }

  @Override
  public final void onScrollStart() {
    int action = this.action;
    UCustomCropActivity uCustomCropActivity = this.activity;
    switch (action) {
      case 0:
        uCustomCropActivity.gestureCropImageView.cancelAllAnimations();
        return;
      default:
        uCustomCropActivity.gestureCropImageView.cancelAllAnimations();
        return;
    }
  }
}
