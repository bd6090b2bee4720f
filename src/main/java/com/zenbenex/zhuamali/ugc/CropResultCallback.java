package com.zenbenex.zhuamali.ugc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.callback.BitmapCropCallback;

/**
 * Crop callback of UCustomCropActivity: the cropped image becomes the activity result, a failure
 * the error result, and the screen closes either way.
 */
public final class CropResultCallback implements BitmapCropCallback {
  public final UCustomCropActivity activity;

  public CropResultCallback(UCustomCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onBitmapCropped(Uri uri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
    // uCrop's own result keys, so UCrop.getOutput and the other readers parse it.
    activity.setResult(Activity.RESULT_OK, new Intent()
            .putExtra("com.yalantis.ucrop.OutputUri", uri)
            .putExtra("com.yalantis.ucrop.CropAspectRatio", activity.gestureCropImageView.getTargetAspectRatio())
            .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
            .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
            .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
            .putExtra("com.yalantis.ucrop.OffsetY", offsetY));
    activity.finish();
  }

  @Override
  public final void onCropFailure(Throwable throwable) {
    activity.setResultError(throwable);
    activity.finish();
  }
}
