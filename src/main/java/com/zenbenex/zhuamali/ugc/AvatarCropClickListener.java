/*
 * Handles clicks on the avatar crop screen's buttons, choosing a behaviour from the action code
 * fixed at construction. Every branch acts on the shared UCustomEditAvatarCropActivity, mostly on
 * its gestureCropImageView, and each rotation or ratio change is followed by
 * setImageToWrapCropBounds(true) so the image is refitted to the crop bounds.
 */
package com.zenbenex.zhuamali.ugc;

import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import java.util.Iterator;

/**
 * Any action outside 0 to 6 takes the default branch, which passes 90 to postRotate. Case 2 passes −90.
 */
public final class AvatarCropClickListener implements View.OnClickListener {
    // 多个按钮共用此监听，按 action 区分点击行为
    public final int action;
    public final UCustomEditAvatarCropActivity activity;

    public AvatarCropClickListener(UCustomEditAvatarCropActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // setWidgetState runs only for a view that is not yet selected, so tapping the
                // active widget again does nothing.
                if (!view.isSelected()) {
                    activity.setWidgetState(view.getId());
                    return;
                }
                return;
            case 1:
                // Action 1 crops without touching the loader, while action 4 calls showLoading
                // first and then runs the same cropAndSaveImage.
                activity.cropAndSaveImage();
                return;
            case 2:
                activity.gestureCropImageView.postRotate(-90);
                activity.gestureCropImageView.setImageToWrapCropBounds(true);
                return;
            case 3:
                activity.finish();
                return;
            case 4:
                activity.showLoading();
                activity.cropAndSaveImage();
                return;
            case 5:
                // getAspectRatio receives the pre-click selection state. Only an unselected tile updates
                // aspectRatioViews so that it alone is selected.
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
            case 6:
                GestureCropImageView gestureCropImageView = activity.gestureCropImageView;
                // The negated current angle is passed to postRotate.
                gestureCropImageView.postRotate(-gestureCropImageView.getCurrentAngle());
                activity.gestureCropImageView.setImageToWrapCropBounds(true);
                return;
            default:
                activity.gestureCropImageView.postRotate(90);
                activity.gestureCropImageView.setImageToWrapCropBounds(true);
                return;
        }
    }
}
