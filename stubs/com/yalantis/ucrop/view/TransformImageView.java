// Stand-in for uCrop (io.github.lucksiege:ucrop, not served): shows an image through a matrix that can be
// scaled, rotated and moved.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {

    /**
     * uCrop's listener also declares onLoadFailure and onScale. Here a decode failure shows up
     * only as the IOException thrown by setImageUri, and a scale change notifies nothing.
     */
    public interface TransformImageListener {

        /** The image is decoded and placed. */
        void onLoadComplete();

        void onRotate(float currentAngle);
    }

    /** The decoded image is at most this many pixels on its longer side. */
    private static final int MAX_BITMAP_SIZE = 2048;

    protected final Matrix mCurrentImageMatrix = new Matrix();
    protected TransformImageListener mTransformImageListener;
    protected Bitmap mBitmap;
    protected int mSampleSize = 1;
    protected Uri mOutputUri;
    private boolean mBitmapLaidOut;
    private final float[] mMatrixValues = new float[9];
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        mTransformImageListener = transformImageListener;
    }

    /** Decodes the image of imageUri; cropping writes to outputUri. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws IOException {
        mOutputUri = outputUri;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        mSampleSize = 1;
        // The cap is fixed at 2048 in this stub, whereas uCrop works out its limit from the
        // display and canvas size.
        while (Math.max(options.outWidth, options.outHeight) / mSampleSize > MAX_BITMAP_SIZE) {
            mSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = mSampleSize;
        Bitmap bitmap;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            // This stub decodes on the calling thread and ignores EXIF orientation, whereas uCrop
            // decodes in the background and applies the EXIF rotation.
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Can't decode " + imageUri);
        }
        mBitmap = bitmap;
        mBitmapLaidOut = false;
        requestLayout();
        if (getWidth() > 0 && getHeight() > 0) {
            mBitmapLaidOut = true;
            onImageLaidOut();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBitmap != null && (changed || !mBitmapLaidOut)) {
            mBitmapLaidOut = true;
            onImageLaidOut();
        }
    }

    /** Called once the image and the view size are known. */
    protected void onImageLaidOut() {
        if (mTransformImageListener != null) {
            mTransformImageListener.onLoadComplete();
        }
    }

    public float getCurrentScale() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        return (float) Math.hypot(mMatrixValues[Matrix.MSCALE_X], mMatrixValues[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        return (float) -Math.toDegrees(Math.atan2(mMatrixValues[Matrix.MSKEW_X], mMatrixValues[Matrix.MSCALE_X]));
    }

    protected void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            invalidate();
        }
    }

    protected void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            mCurrentImageMatrix.postRotate(deltaAngle, px, py);
            invalidate();
            if (mTransformImageListener != null) {
                mTransformImageListener.onRotate(getCurrentAngle());
            }
        }
    }

    protected void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            mCurrentImageMatrix.postTranslate(deltaX, deltaY);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mCurrentImageMatrix, mBitmapPaint);
        }
    }
}
