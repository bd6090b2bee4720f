package com.zenbenex.zhuamali.ugc;

import android.view.View;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.model.AspectRatio;

import com.luck.picture.lib.style.SelectMainStyle;

/**
 * The int field picks the branch and decides how path and type are cast. A value of 0 expects a
 * UCustomCropActivity and an int[] holder. Any other value expects a
 * PictureSelectorPreviewFragment and a SelectMainStyle.
 */
public final class PreviewClickListener implements View.OnClickListener {

  public final Object path;
  public final Object type;
  public final int mWidth;

  public PreviewClickListener(int width, Object path, Object type) {
    this.mWidth = width;
    this.path = path;
    this.type = type;
  }

  @Override
  public final void onClick(View view) {
    int width = this.mWidth;
    Object path = this.path;
    boolean complete = false;
    Object type = this.type;
    switch (width) {
      case 0:
        // 循环切换到下一个裁剪比例
        int[] indexHolder = (int[]) type;
        int nextIndex = indexHolder[0] + 1;
        UCustomCropActivity uCustomCropActivity = (UCustomCropActivity) path;
        // The index wraps modulo the list size, so with 3 ratios index 2 goes back to 0. An empty
        // list throws ArithmeticException here.
        indexHolder[0] = nextIndex % uCustomCropActivity.aspectRatioList.size();
        AspectRatio aspectRatio = (AspectRatio) uCustomCropActivity.aspectRatioList.get(indexHolder[0]);
        AspectRatio aspectRatio2 = (AspectRatio) uCustomCropActivity.aspectRatioList.get(indexHolder[0]);
        // The ratio is x divided by y, both taken from the entry just selected.
        float ratio = (aspectRatio.getAspectRatioX() / aspectRatio2.getAspectRatioY());
        uCustomCropActivity.gestureCropImageView.setTargetAspectRatio(ratio);
        return;
      default:
        SelectMainStyle previewSelectionState = (SelectMainStyle) type;
        boolean selectCurrentWhenEmpty = previewSelectionState.isCompleteSelectRelativeTop();
        // dispatchTransformResult runs only when the selection already holds items, or when it is
        // empty and confirmSelect of the current item returns 0.
        if (selectCurrentWhenEmpty && ((PictureSelectorPreviewFragment) path).selectorConfig.getSelectCount() == 0) {
          // 未选择任何媒体时，先选中当前预览项
          PictureSelectorPreviewFragment pictureSelectorPreviewFragment = (PictureSelectorPreviewFragment) path;
          complete = pictureSelectorPreviewFragment.confirmSelect((LocalMedia) pictureSelectorPreviewFragment.mData.get(pictureSelectorPreviewFragment.viewPager.getCurrentItem()), false) == 0;
        } else if (((PictureSelectorPreviewFragment) path).selectorConfig.getSelectCount() > 0) {
          complete = true;
        }
        if (complete) {
          ((PictureSelectorPreviewFragment) path).dispatchTransformResult();
          return;
        }
        return;
    }
  }
}
