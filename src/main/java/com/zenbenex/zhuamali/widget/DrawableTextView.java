/*
 * Text view that draws up to four images beside its text, each at a size taken from attributes,
 * and keeps text and images centred as one group. Indexes 0 to 3 of the arrays mean left, top,
 * right and bottom. onDraw shifts the canvas so the group is centred, lets the base class draw the
 * text, then places each image against the measured text edges with the compound drawable padding
 * as the gap.
 */
package com.zenbenex.zhuamali.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenbenex.zhuamali.R;

public class DrawableTextView extends AppCompatTextView {

    /**
     * A missing size attribute gives 0, which leaves that image with empty bounds.
     */
    public final Drawable[] drawables = new Drawable[4];
    public final int[] drawableWidths = new int[4];
    public final int[] drawableHeights = new int[4];

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        // Forced to CENTER because onDraw places images around the view's centre, which matches
        // the text only when it is centred.
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DrawableTextView);
        drawables[0] = a.getDrawable(R.styleable.DrawableTextView_leftDrawable);
        drawables[1] = a.getDrawable(R.styleable.DrawableTextView_topDrawable);
        drawables[2] = a.getDrawable(R.styleable.DrawableTextView_rightDrawable);
        drawables[3] = a.getDrawable(R.styleable.DrawableTextView_bottomDrawable);

        drawableWidths[0] = a.getDimensionPixelSize(
                R.styleable.DrawableTextView_leftDrawableWidth, 0);
        drawableWidths[1] = a.getDimensionPixelSize(
                R.styleable.DrawableTextView_topDrawableWidth, 0);
        drawableWidths[2] = a.getDimensionPixelSize(
                R.styleable.DrawableTextView_rightDrawableWidth, 0);
        drawableWidths[3] = a.getDimensionPixelSize(
                R.styleable.DrawableTextView_bottomDrawableWidth, 0);

        drawableHeights[0] = a.getDimensionPixelSize(
                R.styleable.DrawableTextView_leftDrawableHeight, 0);
        drawableHeights[1] = a.getDimensionPixelSize(
                R.styleable.DrawableTextView_topDrawableHeight, 0);
        drawableHeights[2] = a.getDimensionPixelSize(
                R.styleable.DrawableTextView_rightDrawableHeight, 0);
        drawableHeights[3] = a.getDimensionPixelSize(
                R.styleable.DrawableTextView_bottomDrawableHeight, 0);
        a.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        //spacing处理
        int drawablePadding = getCompoundDrawablePadding();

        int translateX = 0;
        int translateY = 0;

        // Shifts the text away from a lone image by half of image plus padding; e.g. a 40px left
        // image with 10px padding gives 25, so the 50px plus text group has its midpoint at the
        // centre.
        if (drawables[0] != null && drawables[2] != null) {
            // With images on both sides the paddings cancel and only half the width difference
            // remains: 40px left and 20px right give 10.
            translateX = (drawableWidths[0] - drawableWidths[2]) / 2;
        } else if (drawables[0] != null) {
            translateX = (drawableWidths[0] + drawablePadding) / 2;
        } else if (drawables[2] != null) {
            translateX = -(drawableWidths[2] + drawablePadding) / 2;
        }

        if (drawables[1] != null && drawables[3] != null) {
            translateY = (drawableHeights[1] - drawableHeights[3]) / 2;
        } else if (drawables[1] != null) {
            translateY = (drawableHeights[1] + drawablePadding) / 2;
        } else if (drawables[3] != null) {
            translateY = -(drawableHeights[3] + drawablePadding) / 2;
        }
        // Not undone, so it moves both the text drawn by super and the images drawn after it.
        canvas.translate(translateX, translateY);

        super.onDraw(canvas);
        // 获取textView中心坐标(以控件左上为坐标系)
        float textCenterX = (getWidth() - getPaddingRight() + getPaddingLeft()) / 2;
        float textCenterY = (getHeight() - getPaddingBottom() + getPaddingTop()) / 2;

        //获取text的宽高
        String text = (getText().toString().isEmpty() ? getHint() : getText()).toString();
        float textCenterHalfWidth = getPaint().measureText(text) / 2;
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Line height from ascent to descent, used to keep top and bottom images clear of the
        // text.
        float lineHeight = fontMetrics.descent - fontMetrics.ascent;
        float textCenterHalfHeight = lineHeight / 2;

        if (drawables[0] != null) {
            // The left image ends one padding before the text's left edge and is centred
            // vertically on the text centre.
            int left0 = (int) (textCenterX - drawablePadding - textCenterHalfWidth - drawableWidths[0]);
            int top0 = (int) (textCenterY - drawableHeights[0] / 2);
            drawables[0].setBounds(left0, top0, left0 + drawableWidths[0], top0 + drawableHeights[0]);
            canvas.save();
            drawables[0].draw(canvas);
            canvas.restore();
        }

        if (drawables[2] != null) {
            int left2 = (int) (textCenterX + textCenterHalfWidth + drawablePadding);
            int top2 = (int) (textCenterY - drawableHeights[2] / 2);
            drawables[2].setBounds(left2, top2, left2 + drawableWidths[2], top2 + drawableHeights[2]);
            canvas.save();
            drawables[2].draw(canvas);
            canvas.restore();
        }

        if (drawables[1] != null) {
            int left1 = (int) (textCenterX - drawableWidths[1] / 2);
            // top1 is the bottom edge of the top image, half a line height plus the padding above
            // the centre; the image extends upward from it.
            int top1 = (int) (textCenterY - textCenterHalfHeight - drawablePadding);
            drawables[1].setBounds(left1, top1 - drawableHeights[1], left1 + drawableWidths[1], top1);
            canvas.save();
            drawables[1].draw(canvas);
            canvas.restore();
        }

        if (drawables[3] != null) {
            int left3 = (int) (textCenterX - drawableWidths[3] / 2);
            // The bottom image starts half a line height plus the padding below the centre.
            int top3 = (int) (textCenterY + textCenterHalfHeight + drawablePadding);
            drawables[3].setBounds(left3, top3, left3 + drawableWidths[3], top3 + drawableHeights[3]);
            canvas.save();
            drawables[3].draw(canvas);
            canvas.restore();
        }
    }

}
