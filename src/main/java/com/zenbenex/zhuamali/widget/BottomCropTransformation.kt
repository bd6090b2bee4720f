/*
 * Coil transformation that returns a same-size bitmap keeping only the input's lowest 22.9% of
 * rows and clearing everything above to transparent; any exception returns the input unchanged.
 */
package com.zenbenex.zhuamali.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import coil.size.Size
import coil.transform.Transformation

class BottomCropTransformation : Transformation {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        try {
            val res = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(res)
            paint.color = Color.RED
            paint.style = Paint.Style.FILL
            // The red fill is only a mask, never visible; on a 100-pixel-tall input it covers rows
            // 0 to 77.1.
            canvas.drawRect(RectF(0f, 0f, input.width.toFloat(), input.height * 0.771f), paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            // SRC_OUT draws the input only where no mask exists and erases the masked area.
            canvas.drawBitmap(input, 0f, 0f, paint)
            return res
        } catch (e: Exception) {
            return input
        }
    }

    override val cacheKey: String
        get() = BottomCropTransformation::class.java.name


}
