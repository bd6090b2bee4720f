// Stand-in for uCrop (io.github.lucksiege:ucrop, not served): builds the Intent that starts a crop screen.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;
import java.util.Arrays;

public class UCrop {

    public static final int RESULT_ERROR = 96;

    static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    static final String EXTRA_DATA_SOURCE = EXTRA_PREFIX + ".CropDataSource";
    static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = EXTRA_PREFIX + ".CropAspectRatio";
    static final String EXTRA_OUTPUT_IMAGE_WIDTH = EXTRA_PREFIX + ".ImageWidth";
    static final String EXTRA_OUTPUT_IMAGE_HEIGHT = EXTRA_PREFIX + ".ImageHeight";
    static final String EXTRA_OUTPUT_OFFSET_X = EXTRA_PREFIX + ".OffsetX";
    static final String EXTRA_OUTPUT_OFFSET_Y = EXTRA_PREFIX + ".OffsetY";
    static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
    static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";

    private final Intent mCropIntent = new Intent();
    private final Bundle mCropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
        mCropOptionsBundle.putStringArrayList(EXTRA_DATA_SOURCE, dataSource);
    }

    /** dataSource: the paths of every image picked for cropping, source among them. */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        mCropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(Context context) {
        mCropIntent.setClass(context, UCropActivity.class);
        mCropIntent.putExtras(mCropOptionsBundle);
        return mCropIntent;
    }

    /** The settings of the crop screen, carried as Intent extras. */
    public static class Options {

        static final String EXTRA_COMPRESSION_FORMAT_NAME = EXTRA_PREFIX + ".CompressionFormatName";
        static final String EXTRA_COMPRESSION_QUALITY = EXTRA_PREFIX + ".CompressionQuality";
        static final String EXTRA_ASPECT_RATIO_OPTIONS = EXTRA_PREFIX + ".AspectRatioOptions";
        static final String EXTRA_MAX_SCALE_MULTIPLIER = EXTRA_PREFIX + ".MaxScaleMultiplier";

        private final Bundle mOptionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setHideBottomControls(boolean hide) {
            mOptionBundle.putBoolean(EXTRA_PREFIX + ".HideBottomControls", hide);
        }

        public void setFreeStyleCrop(boolean enabled) {
            mOptionBundle.putBoolean(EXTRA_PREFIX + ".FreeStyleCrop", enabled);
        }

        public void setShowCropFrame(boolean show) {
            mOptionBundle.putBoolean(EXTRA_PREFIX + ".ShowCropFrame", show);
        }

        public void setShowCropGrid(boolean show) {
            mOptionBundle.putBoolean(EXTRA_PREFIX + ".ShowCropGrid", show);
        }

        public void setCircleDimmedLayer(boolean isCircle) {
            mOptionBundle.putBoolean(EXTRA_PREFIX + ".CircleDimmedLayer", isCircle);
        }

        /** A fixed ratio x:y; -1, -1 fixes none. */
        public void withAspectRatio(float x, float y) {
            mOptionBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
            mOptionBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        }

        /** The ratios offered; the first is selected. */
        public void setAspectRatioOptions(AspectRatio... aspectRatios) {
            mOptionBundle.putParcelableArrayList(EXTRA_ASPECT_RATIO_OPTIONS, new ArrayList<>(Arrays.asList(aspectRatios)));
        }

        public void setAspectRatios(AspectRatio... aspectRatios) {
            setAspectRatioOptions(aspectRatios);
        }

        public void setCropOutputPathDir(String dir) {
            mOptionBundle.putString(EXTRA_PREFIX + ".CropOutputDir", dir);
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            mOptionBundle.putBoolean(EXTRA_PREFIX + ".DragSmoothToCenter", smooth);
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
            mOptionBundle.putBoolean(EXTRA_PREFIX + ".ForbidSkipCrop", forbid);
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
            mOptionBundle.putFloat(EXTRA_MAX_SCALE_MULTIPLIER, maxScaleMultiplier);
        }

        public void setStatusBarColor(int color) {
            mOptionBundle.putInt(EXTRA_PREFIX + ".StatusBarColor", color);
        }

        public void setToolbarColor(int color) {
            mOptionBundle.putInt(EXTRA_PREFIX + ".ToolbarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            mOptionBundle.putInt(EXTRA_PREFIX + ".UcropToolbarWidgetColor", color);
        }

        public void setToolbarCancelDrawable(int drawable) {
            mOptionBundle.putInt(EXTRA_PREFIX + ".UcropToolbarCancelDrawable", drawable);
        }

        public void setToolbarCropDrawable(int drawable) {
            mOptionBundle.putInt(EXTRA_PREFIX + ".UcropToolbarCropDrawable", drawable);
        }

        public void setToolbarTitle(String text) {
            mOptionBundle.putString(EXTRA_PREFIX + ".UcropToolbarTitleText", text);
        }

        public void setToolbarTitleSize(int size) {
            mOptionBundle.putInt(EXTRA_PREFIX + ".UcropToolbarTitleSize", size);
        }
    }
}
