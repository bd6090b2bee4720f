/*
 * Provides a singleton of image helpers: detecting a file's MIME type, saving a bitmap to disk as
 * PNG, and drawing every item of a RecyclerView into one tall bitmap. getImgMimeType reads only
 * the image header and falls back to the file extension. saveToLocal checks free space first and
 * reports failure as an empty string instead of throwing. shotRecyclerView binds each adapter item
 * into a fresh holder off-screen to measure it before drawing the whole list.
 */
package com.zenbenex.zhuamali.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.LruCache
import android.view.View
import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.orFalse
import kotlinx.coroutines.suspendCancellableCoroutine
import com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume

class ImageUtil private constructor() {
    fun getImgMimeType(imgFile: File): String {
        // With inJustDecodeBounds set, decodeFile reads only the header and fills outMimeType
        // without allocating pixels; files it cannot decode leave outMimeType null.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imgFile.path, options)
        if (options.outMimeType.isNullOrEmpty()) {
            // For non-images, ".mp4" paths get "video/mp4", other paths are looked up by
            // extension, and an unknown extension yields "application/octet-stream".
            return when {
                imgFile.path.endsWith(".mp4") -> "video/mp4"
                else -> {
                    var type = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(imgFile.path))
                    if (type.isNullOrEmpty()) {
                        type = "application/octet-stream"
                    }
                    type!!
                }
            }
        }
        return options.outMimeType
    }

    suspend fun saveToLocal(
        path: String,
        bitmap: Bitmap
    ): String {
        // The check uses the bitmap's uncompressed byte count, which is larger than the PNG that
        // will be written; when it fails, a toast is shown and "" is returned.
        if (!memoryUtil.checkSanBoxSpaceEnable(bitmap.byteCount.toLong())) {
            ToastUtils.show(getStrRes(R.string.space_insufficient))
            return ""
        }
        // The block runs synchronously and resumes exactly once: with the path on success, or with
        // "" if writing throws or compress returns false, which check turns into an exception.
        return suspendCancellableCoroutine { continuation ->
            val file = File(path)
            if (!orFalse(file.parentFile?.exists())) {
                file.parentFile?.mkdirs()
            }
            if (!file.exists()) file.createNewFile()
            runCatching {
                FileOutputStream(file).use {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, it))
                }
                continuation.resume(path)
            }.onFailure {
                continuation.resume("")
            }
        }
    }

    fun shotRecyclerView(view: RecyclerView): Bitmap? {
        val adapter = view.adapter
        var height = 0
        val paint = Paint()
        var bitmap: Bitmap? = null
        val cacheSize = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val maxSize = cacheSize / 8
        val bitmapCache = LruCache<String, Bitmap>(maxSize)
        if (adapter != null) {
            // This is the last index, so 0..lastIndex visits every item. An empty adapter gives an
            // empty range.
            val lastIndex = adapter.itemCount - 1
            // Total height is getDp(35) plus each item's measured height plus getDp(12) per item,
            // so three items of 200 px give getDp(35) + 600 + 3 × getDp(12).
            height += getDp(35)
            for (i in 0..lastIndex) {
                // Each item gets a new holder bound off-screen; measuring with the list's exact
                // width and an unspecified height yields the item's natural height.
                val holder: RecyclerView.ViewHolder =
                    adapter.createViewHolder(view, adapter.getItemViewType(i))
                adapter.onBindViewHolder(holder, i)
                holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        view.width,
                        View.MeasureSpec.EXACTLY
                    ), View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                holder.itemView.layout(
                    0, 0, holder.itemView.measuredWidth,
                    holder.itemView.measuredHeight
                )
                height += holder.itemView.measuredHeight
                height += getDp(12)
            }
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    DeviceInfo.getScreenWidth(view.context),
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    height,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            view.layout(0, 0, view.width, height)
            // ARGB_8888 uses 4 bytes per pixel, so a 1080 × 5000 px capture needs about 21.6 MB.
            bitmap = Bitmap.createBitmap(view.width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        }
        // Reached only when the adapter is null, in which case the result is null.
        return bitmap
    }

    companion object {
        val instance by lazy { ImageUtil() }
    }
}
