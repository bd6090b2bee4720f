/*
 * Draws the scanner overlay over the ViewfinderView base: a mask around the framing rectangle, a
 * thin rounded border, four rounded L-shaped corner marks and a bitmap scan line that steps down
 * the frame. The constructor reads colours, corner width and the line image from XML attributes
 * once and builds the two paints that every onDraw reuses. onDraw depends on the base class's
 * refreshSizes() to fill framingRect and previewSize. It animates the line by keeping its position
 * in scanLineY and requesting a partial redraw 60 ms later.
 */
package com.zenbenex.zhuamali.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.app.DramalyApp;
import com.journeyapps.barcodescanner.ViewfinderView;

import com.zenbenex.zhuamali.extend.ScreenUtil;

public class CustomFinderView extends ViewfinderView {

    public final int maskColor;
    public final int rectColor;

    /**
     * Stroke width in pixels for the corner marks; the float dimension is truncated to int,
     * default 4dp.
     */
    public final int cornerWidth;

    public final int cornerColor;

    public final int lineCenterDrawableId;

    public final Paint rectPaint;

    public final Paint cornerPaint;

    /**
     * Decoded in the constructor when a resource id is given; onDraw retries while it is null and
     * skips the line if it stays null.
     */
    public Bitmap centerBitmap;

    /**
     * Top y of the scan line in view pixels; -1 means not positioned yet, so the first draw sets
     * it to frame.top.
     */
    public int scanLineY = -1;

    public CustomFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFinderView);
        maskColor = typedArray.getColor(R.styleable.CustomFinderView_color_scan_mask, 0x80000000);
        rectColor = typedArray.getColor(R.styleable.CustomFinderView_color_scan_rect, 0xFFFFFFFF);
        cornerColor = typedArray.getColor(R.styleable.CustomFinderView_color_scan_corner, 0xFF339933);
        cornerWidth = (int) typedArray.getDimension(R.styleable.CustomFinderView_width_scan_corner, dpToPx(4));
        typedArray.getDimension(R.styleable.CustomFinderView_height_scan_corner, dpToPx(16));
        lineCenterDrawableId = typedArray.getResourceId(R.styleable.CustomFinderView_line_center_drawable, -1);
        typedArray.recycle();
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(rectColor);
        rectPaint.setStrokeWidth(dpToPx(1));
        rectPaint.setStyle(Paint.Style.STROKE);

        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(cornerColor);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(cornerWidth);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);

        if (lineCenterDrawableId != -1) {
            centerBitmap = BitmapFactory.decodeResource(getResources(), lineCenterDrawableId);
        }

    }


    /**
     * dp转px
     *
     * @param dpValue dpValue
     * @return int值
     */
    public final int dpToPx(int dpValue) {
        // Scales dp by display density and truncates toward zero, e.g. 1dp at density 2.75 is 2.75
        // and becomes 2 px.
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        refreshSizes();
        Rect frame = framingRect;
        // Nothing is drawn until both framingRect and previewSize are non-null after refreshSizes().
        if (frame == null || previewSize == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 绘制扫描框外的阴影部分
        paint.setAntiAlias(true);
        paint.setColor(maskColor);
        // Four strips cover everything outside the frame; the right and bottom strips start one
        // pixel past frame.right and frame.bottom, so that column and row stay unmasked.
        canvas.drawRect(0, 0, width, frame.top, paint);//顶部阴影
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        Float radius = 1f * ScreenUtil.Companion.dpToPx(8, DramalyApp.context);
        // The rect is pushed out by half the stroke width on each side so the stroke's inner edge
        // lies on the frame edge instead of over it.
        canvas.drawRoundRect(new RectF(frame.left - rectPaint.getStrokeWidth() / 2, frame.top - rectPaint.getStrokeWidth() / 2, frame.right + rectPaint.getStrokeWidth() / 2, frame.bottom + rectPaint.getStrokeWidth() / 2), radius, radius, rectPaint);


        // Each corner is an L of two 20dp legs meeting at a frame corner, with the joint rounded
        // to an 8dp radius.
        Float radiusCorner = 1f * dpToPx(8);
        Float borderLength = 1f * dpToPx(20);
        Path topLeftPath = new Path();
        //左上
        topLeftPath.moveTo(frame.left, frame.top + borderLength);
        topLeftPath.lineTo(frame.left, frame.top);
        topLeftPath.lineTo(frame.left + borderLength, frame.top);
        CornerPathEffect pathEffect = new CornerPathEffect(radiusCorner);
        // The effect stays set on cornerPaint, so the other three corner paths get the same
        // rounding.
        cornerPaint.setPathEffect(pathEffect);
        canvas.drawPath(topLeftPath, cornerPaint);

        Path topRightPath = new Path();
        //右上
        topRightPath.moveTo(frame.right, frame.top + borderLength);
        topRightPath.lineTo(frame.right, frame.top);
        topRightPath.lineTo(frame.right - borderLength, frame.top);
        canvas.drawPath(topRightPath, cornerPaint);

        Path bottomLeftPath = new Path();
        //左下
        bottomLeftPath.moveTo(frame.left, frame.bottom - borderLength);
        bottomLeftPath.lineTo(frame.left, frame.bottom);
        bottomLeftPath.lineTo(frame.left + borderLength, frame.bottom);
        canvas.drawPath(bottomLeftPath, cornerPaint);

        Path bottomRightPath = new Path();
        //右下
        bottomRightPath.moveTo(frame.right, frame.bottom - borderLength);
        bottomRightPath.lineTo(frame.right, frame.bottom);
        bottomRightPath.lineTo(frame.right - borderLength, frame.bottom);
        canvas.drawPath(bottomRightPath, cornerPaint);

        if (centerBitmap == null) {
            centerBitmap = BitmapFactory.decodeResource(getResources(), lineCenterDrawableId);
        }

        if (centerBitmap != null) {
            if (scanLineY == -1) {
                scanLineY = frame.top;
            }
            // Wraps once the line is within 2dp of the bottom; at density 1 with top 100 and
            // bottom 400 it goes 100, 104, … 396, then 400 ≥ 398 resets it to 100.
            if (scanLineY >= frame.bottom - dpToPx(2)) {
                scanLineY = frame.top;
            }
            // The bitmap is stretched into a strip 2dp high, inset 2dp from the left and right
            // frame edges.
            RectF rectF = new RectF(frame.left + dpToPx(2), scanLineY, frame.right - dpToPx(2), scanLineY + dpToPx(2));
            canvas.drawBitmap(centerBitmap, null, rectF, cornerPaint);
            // Moves 4dp per draw and asks for a redraw of the strip at the new position after 60
            // ms; that redraw calls onDraw again, keeping the line moving.
            scanLineY = scanLineY + dpToPx(4);
            postInvalidateDelayed(60, frame.left + dpToPx(2), scanLineY, frame.right - dpToPx(2), scanLineY + dpToPx(2));
        }
    }
}
