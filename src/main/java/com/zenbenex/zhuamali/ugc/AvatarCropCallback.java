/*
 * Receives the uCrop result for the avatar editor. A successful crop passes the cropped file,
 * offsets and size to EditAvatarImageFileCompressEngine with an AvatarSaveCallback holding this
 * callback, while a failure closes the loader, returns the error as the activity result and
 * finishes.
 */
package com.zenbenex.zhuamali.ugc;

import android.net.Uri;

import java.util.ArrayList;

import com.yalantis.ucrop.callback.BitmapCropCallback;

public final class AvatarCropCallback implements BitmapCropCallback {
  public final UCustomEditAvatarCropActivity activity;

  public AvatarCropCallback(UCustomEditAvatarCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onBitmapCropped(Uri uri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
    new ArrayList<>().add(uri);
    // Compression is started here, and only after that are showLoader and the blocking view reset.
    new EditAvatarImageFileCompressEngine().onStartCompress(this.activity, uri, offsetX, offsetY, imageWidth, imageHeight, new AvatarSaveCallback(this));
    activity.showLoader = false;
    activity.blockingView.setClickable(false);
  }

  @Override
  public final void onCropFailure(Throwable throwable) {
    activity.dismissLoading();
    activity.setResultError(throwable);
    activity.finish();
  }
}
