package com.zenbenex.zhuamali.ugc;

import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import java.util.Iterator;

/**
 * One listener serves several buttons. The action fixed at construction picks the branch, and any
 * value outside 0 to 5 takes the default branch.
 */
public final class CropToolClickListener implements View.OnClickListener {
    // 多个按钮共用此监听，按 action 区分点击行为
    public final int action;
    public final UCustomCropActivity activity;

    public CropToolClickListener(UCustomCropActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Every branch that calls postRotate follows it with setImageToWrapCropBounds(true), so the
                // image is refitted to the crop bounds after each change.
                activity.gestureCropImageView.postRotate(90);
                activity.gestureCropImageView.setImageToWrapCropBounds(true);
                return;
            case 1:
                // Clicking a widget that is already selected does nothing, so setWidgetState runs
                // only when the selection changes.
                if (!view.isSelected()) {
                    activity.setWidgetState(view.getId());
                    return;
                }
                return;
            case 2:
                // The blocking view and showLoader are set before cropAndSaveImage starts.
                // supportInvalidateOptionsMenu rebuilds the options menu so it can reflect
                // showLoader.
                activity.blockingView.setClickable(true);
                activity.showLoader = true;
                activity.supportInvalidateOptionsMenu();
                activity.gestureCropImageView.cropAndSaveImage(activity.compressFormat, activity.compressQuality, new CropResultCallback(activity));
                return;
            case 3:
                activity.gestureCropImageView.postRotate(-90);
                activity.gestureCropImageView.setImageToWrapCropBounds(true);
                return;
            case 4:
                activity.gestureCropImageView.postRotate(90);
                activity.gestureCropImageView.setImageToWrapCropBounds(true);
                return;
            case 5:
                GestureCropImageView gestureCropImageView = activity.gestureCropImageView;
                gestureCropImageView.postRotate(-gestureCropImageView.getCurrentAngle());
                activity.gestureCropImageView.setImageToWrapCropBounds(true);
                return;
            case 6:
                // getAspectRatio receives the tile's selection state from before the click. Only an unselected
                // tile runs the loop, which leaves exactly that tile selected among
                // aspectRatioViews.
                activity.gestureCropImageView.setTargetAspectRatio(((AspectRatioTextView) ((ViewGroup) view).getChildAt(0)).getAspectRatio(view.isSelected()));
                activity.gestureCropImageView.setImageToWrapCropBounds(true);
                if (!view.isSelected()) {
                    Iterator it = activity.aspectRatioViews.iterator();
                    while (it.hasNext()) {
                        ViewGroup viewGroup = (ViewGroup) it.next();
                        viewGroup.setSelected(viewGroup == view);
                    }
                    return;
                }
                return;
            default:
                // This does the same as case 5: the negated current angle goes to postRotate.
                GestureCropImageView resetImageView = activity.gestureCropImageView;
                resetImageView.postRotate(-resetImageView.getCurrentAngle());
                activity.gestureCropImageView.setImageToWrapCropBounds(true);
                return;
        }
    }
}
