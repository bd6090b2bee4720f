/*
 * Receives the compressed avatar from EditAvatarImageFileCompressEngine and closes the avatar crop
 * activity. On success it dismisses the loader, clears isProcessing and finishes with RESULT_OK
 * and an Intent under the uCrop extra keys. On error it only dismisses the loader.
 */
package com.zenbenex.zhuamali.ugc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.utils.PictureFileUtils;

public final class AvatarSaveCallback implements EditAvatarImageFileCompressEngine.OnSavetCallbackListener {
  public final AvatarCropCallback cropCallback;

  public AvatarSaveCallback(AvatarCropCallback cropCallback) {
    this.cropCallback = cropCallback;
  }

  @Override
  public final void onResult(Uri uri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
    cropCallback.activity.dismissLoading();
    UCustomEditAvatarCropActivity activity = cropCallback.activity;
    // The aspect ratio is read from the view at save time, so it reflects the last ratio the user
    // picked.
    float targetAspectRatio = activity.gestureCropImageView.getTargetAspectRatio();
    Uri inputUri = (Uri) activity.getIntent().getParcelableExtra("com.yalantis.ucrop.InputUri");
    activity.isProcessing = Boolean.FALSE;
    Intent extra = new Intent()
            .putExtra("com.yalantis.ucrop.OutputUri", uri)
            .putExtra("com.yalantis.ucrop.CropAspectRatio", targetAspectRatio)
            .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
            .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
            .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
            .putExtra("com.yalantis.ucrop.OffsetY", offsetY)
            .putExtra("com.yalantis.ucrop.CropInputOriginal", PictureFileUtils.getPath(activity, inputUri));
    activity.setResult(Activity.RESULT_OK, extra);
    cropCallback.activity.finish();
  }

  @Override
  public final void onSaveError() {
    // No result is set and finish is not called, so the activity stays open after a failed save.
    cropCallback.activity.dismissLoading();
  }
}
