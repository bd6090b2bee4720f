// Stand-in for uCrop (io.github.lucksiege:ucrop, not served): the image under a fixed crop frame of the target
// aspect ratio; it is moved with one finger and scaled with two, kept covering the frame, and cropped with
// android.graphics to the output Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {

    /** The crop frame, in view coordinates. */
    public final RectF mCropRect = new RectF();

    private float mTargetAspectRatio;
    private float mMaxScaleMultiplier = 10f;
    private float mMinScale = 1f;
    private float mMaxScale = 10f;
    private float mLastX;
    private float mLastY;
    private final ScaleGestureDetector mScaleDetector;
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getCurrentScale() * detector.getScaleFactor() <= getMaxScale()) {
                    postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        mDimPaint.setColor(0x8C000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** width / height of the crop frame; 0 takes the image's own. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        if (mBitmap != null && getWidth() > 0) {
            setupCropBounds();
        }
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio == 0 && mBitmap != null
                ? (float) mBitmap.getWidth() / mBitmap.getHeight() : mTargetAspectRatio;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        mMaxScaleMultiplier = maxScaleMultiplier;
    }

    public float getMinScale() {
        return mMinScale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    @Override
    protected void onImageLaidOut() {
        setupCropBounds();
        // The image starts filling the frame, centred on it.
        float scale = mMinScale;
        mCurrentImageMatrix.reset();
        mCurrentImageMatrix.postScale(scale, scale);
        mCurrentImageMatrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * scale / 2,
                mCropRect.centerY() - mBitmap.getHeight() * scale / 2);
        invalidate();
        super.onImageLaidOut();
    }

    /** The largest frame of the target ratio inside the view's padding, centred. */
    private void setupCropBounds() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float ratio = getTargetAspectRatio();
        float frameWidth = Math.min(width, height * ratio);
        float frameHeight = frameWidth / ratio;
        float left = getPaddingLeft() + (width - frameWidth) / 2;
        float top = getPaddingTop() + (height - frameHeight) / 2;
        mCropRect.set(left, top, left + frameWidth, top + frameHeight);
        mMinScale = Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
        mMaxScale = mMinScale * mMaxScaleMultiplier;
        invalidate();
    }

    public void postRotate(float deltaAngle) {
        postRotate(deltaAngle, mCropRect.centerX(), mCropRect.centerY());
    }

    public void zoomInImage(float scale, float centerX, float centerY) {
        if (scale <= getMaxScale()) {
            postScale(scale / getCurrentScale(), centerX, centerY);
        }
    }

    public void zoomOutImage(float scale) {
        if (scale >= getMinScale()) {
            postScale(scale / getCurrentScale(), mCropRect.centerX(), mCropRect.centerY());
        }
    }

    /** Moves take effect at once here, so there is nothing running to cancel. */
    public void cancelAllAnimations() {
    }

    /** Scales and moves the image, at once, so that it covers the whole crop frame. */
    public void setImageToWrapCropBounds(boolean animate) {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return;
        }
        RectF bounds = cropBoundsInImage();
        float scale = Math.max(bounds.width() / mBitmap.getWidth(), bounds.height() / mBitmap.getHeight());
        if (scale > 1) {
            postScale(scale, mCropRect.centerX(), mCropRect.centerY());
            bounds = cropBoundsInImage();
        }
        // Shift, in image coordinates, that brings the frame inside the image; the image moves the other way.
        float[] shift = {
                bounds.left < 0 ? -bounds.left : Math.min(0, mBitmap.getWidth() - bounds.right),
                bounds.top < 0 ? -bounds.top : Math.min(0, mBitmap.getHeight() - bounds.bottom)};
        mCurrentImageMatrix.mapVectors(shift);
        postTranslate(-shift[0], -shift[1]);
    }

    /** The crop frame mapped into the image's pixels, as the rectangle around its four corners. */
    private RectF cropBoundsInImage() {
        Matrix inverse = new Matrix();
        mCurrentImageMatrix.invert(inverse);
        RectF bounds = new RectF(mCropRect);
        inverse.mapRect(bounds);
        return bounds;
    }

    /** Draws what the frame shows into a bitmap at the image's resolution and writes it to the output Uri. */
    public void cropAndSaveImage(Bitmap.CompressFormat compressFormat, int compressQuality, BitmapCropCallback cropCallback) {
        try {
            setImageToWrapCropBounds(false);
            float scale = getCurrentScale();
            int width = Math.max(1, Math.round(mCropRect.width() / scale));
            int height = Math.max(1, Math.round(mCropRect.height() / scale));
            Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Matrix matrix = new Matrix(mCurrentImageMatrix);
            matrix.postTranslate(-mCropRect.left, -mCropRect.top);
            matrix.postScale(1 / scale, 1 / scale);
            new Canvas(cropped).drawBitmap(mBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            try (OutputStream out = "file".equals(mOutputUri.getScheme()) ? new FileOutputStream(mOutputUri.getPath())
                    : getContext().getContentResolver().openOutputStream(mOutputUri)) {
                cropped.compress(compressFormat, compressQuality, out);
            }
            RectF bounds = cropBoundsInImage();
            cropCallback.onBitmapCropped(mOutputUri, Math.round(bounds.left * mSampleSize),
                    Math.round(bounds.top * mSampleSize), width, height);
        } catch (Exception e) {
            cropCallback.onCropFailure(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        // The focus of the fingers that stay down.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = event.getPointerCount() - (skip >= 0 ? 1 : 0);
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i) / count;
                y += event.getY(i) / count;
            }
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                postTranslate(x - mLastX, y - mLastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setImageToWrapCropBounds(true);
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mCropRect.isEmpty()) {
            // Dims what lies outside the frame, then outlines the frame.
            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(mCropRect, Path.Direction.CW);
            canvas.drawPath(outside, mDimPaint);
            canvas.drawRect(mCropRect, mFramePaint);
        }
    }
}
