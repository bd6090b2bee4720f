/*
 * Helpers that decode, shrink, round and load bitmaps. Both decoders read only the bounds first,
 * then pick a sample size and decode again. compressImageUri targets a width of 800 through
 * calculateInSampleSize, while compressBitmapFromFile raises the size until the pixel count fits a
 * limit. The remaining helpers encode a bitmap to PNG bytes, mask it to rounded corners, or fetch
 * one with Coil on the IO dispatcher.
 */
package com.zenbenex.zhuamali.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.zenbenex.zhuamali.app.DramalyApp
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapUtils {

    /**
     * 计算压缩比例
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        // The factor doubles while half the source, divided by it, still meets both targets, so
        // the result is a power of two that never takes either side below its target. For
        // 4000x3000 against 800x600 the halves are 2000x1500: factor 2 gives 1000x750, which still
        // fits, and factor 4 gives 500 wide, which does not, so 4 is returned.
        var inSampleSize = 1
        options.run {
            val (height: Int, width: Int) = outHeight to outWidth
            if (height > reqHeight || width > reqWidth) {
                val halfHeight: Int = height / 2
                val halfWidth: Int = width / 2
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }
        }

        return inSampleSize
    }

    /**
     * bitmap 转 byte array
     */
    fun bmpToByteArray(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        var output = ByteArrayOutputStream()
        // PNG is lossless, so the quality of 100 has no effect; encoding must finish before the
        // optional recycle, or there would be nothing left to encode.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bitmap.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result!!
    }

    /**
     * get 压缩结果
     */
    fun compressBitmapFromFile(path: String, leastCompressSize: Int): Bitmap {
        val newOpts = BitmapFactory.Options()

        newOpts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, newOpts)
        val w: Int = newOpts.outWidth
        val h: Int = newOpts.outHeight
        newOpts.inSampleSize = 1
        // The sample size rises by one until the decoded pixel count fits under leastCompressSize
        // times 2048. For example, a 4000x3000 file with a limit of 1000 allows 2,048,000 pixels,
        // and size 3 (about 1,333,333 pixels) is the first that fits.
        while (w * h / (newOpts.inSampleSize * newOpts.inSampleSize) > leastCompressSize shl 11) {
            newOpts.inSampleSize++
        }
        newOpts.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, newOpts)
    }

    /**
     * 压缩当前文件指定的图片
     */
    fun compressImageUri(uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            var stream = DramalyApp.context.contentResolver.openInputStream(uri)
            val options: BitmapFactory.Options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            stream.use { BitmapFactory.decodeStream(it, null, options) }
            val reqWidth = 800
            // The height keeps the source aspect ratio at a width of 800; any exception thrown in
            // this block is caught and null is returned.
            val reqHeight = options.outHeight * 800 / options.outWidth
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
            options.inJustDecodeBounds = false
            // The first stream was consumed and closed by the bounds pass, so the URI is opened
            // again for the real decode.
            bitmap = DramalyApp.context.contentResolver.openInputStream(uri).use {
                BitmapFactory.decodeStream(it, null, options)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun cutBitmap(bitmap: Bitmap, radius: Float): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        paint.isAntiAlias = true
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        canvas.drawRoundRect(RectF(rect), radius, radius, paint)
        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, so the
        // corners stay transparent in the ARGB_8888 output.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /**
     * 使用coil从网络下载图片
     */
    suspend fun getBitmapFromURL(context: Context, url: String): Bitmap? {
        return withContext(Dispatchers.IO){
            val loader = ImageLoader(context)
            // allowHardware(false) yields a software bitmap, which can be drawn on a Canvas or
            // read back.
            val request = ImageRequest.Builder(context)
                .data(url)
                .allowHardware(false)
                .build()

            try {
                // A failed request makes this cast throw, and the catch then returns null; a
                // drawable that isn't a BitmapDrawable also yields null.
                val result = (loader.execute(request) as SuccessResult).drawable
                (result as? BitmapDrawable)?.bitmap
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
