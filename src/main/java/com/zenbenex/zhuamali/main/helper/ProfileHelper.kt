/*
 * Captures a view's pixels into a bitmap, optionally crops a fixed square, writes it as a PNG
 * under the profile directory and passes the saved path to a suspend callback. Work runs in one
 * lazily created main-thread coroutine scope, and only the file write switches to the IO
 * dispatcher. There are three capture routes: PixelCopy from a window, which hands off to
 * handleCapture; drawing the laid-out view itself; and layering five named child views onto a
 * fresh canvas. An empty path tells the caller that capture did not happen. onDestroy cancels the
 * shared scope, and deleteAllImage clears the saved files.
 */
package com.zenbenex.zhuamali.main.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.imageUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileHelper {
    /**
     * Created on first use; every save in this class launches here, so cancelling it in onDestroy
     * stops them all.
     */
    private val scope by lazy {
        MainScope()
    }

    @Deprecated("use createProfile(View, Boolean, suspend (String) -> Unit) instead")
    fun createProfile(
        window: Window,
        root: View,
        isCapture: Boolean = true,
        block: suspend (path: String) -> Unit
    ) {
        // RGB_565 drops alpha, and a view with zero width or height makes createBitmap throw
        // before any copy is requested.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.RGB_565)

        // Location of the view in window
        val locationOfViewInWindow = IntArray(2)
        // PixelCopy takes a rectangle in window coordinates, so the view's offset is added to both
        // corners.
        root.getLocationInWindow(locationOfViewInWindow)
        // Make the request to copy.
        PixelCopy.request(
            window, Rect(locationOfViewInWindow[0], locationOfViewInWindow[1],
                locationOfViewInWindow[0] + root.width, locationOfViewInWindow[1] + root.height),
            bitmap, { copyResult ->
                if (copyResult == PixelCopy.SUCCESS) {
                    // The listener runs on the main looper, so handleCapture is entered on the
                    // main thread.
                    handleCapture(bitmap, isCapture, block)
                } else {
                    Log.e("TAG", "kmr ProfileHelper createProfile $copyResult")
                    // The callback is suspend, so failure is reported from inside the scope with
                    // an empty path.
                    scope.launch { block("") }
                }
            }, Handler(Looper.getMainLooper()))
    }

    fun createProfile(root: View, isCapture: Boolean = true, block: suspend (path: String) -> Unit) {
        scope.launch {
            // drawToBitmap throws on a view that is not laid out, so this returns an empty path
            // instead.
            if (!ViewCompat.isLaidOut(root)) {
                block("")
                return@launch
            }
            // Draw the view into an off-screen bitmap.
            val originalBitmap: Bitmap = root.drawToBitmap()
            var cropped: Bitmap = originalBitmap
            if (isCapture) {
                // The preferred crop is a 100dp square starting 58dp down, centred over a
                // 126dp-wide area. For example, a 360dp-wide root gives x = 117dp.
                cropped = if ((root.width - getDp(126)) / 2 + getDp(100) <= originalBitmap.width
                    && getDp(58) + getDp(100) <= originalBitmap.height) {
                    Bitmap.createBitmap(
                        originalBitmap,
                        (root.width - getDp(126)) / 2,
                        getDp(58),
                        getDp(100),
                        getDp(100),
                    )
                } else {
                    // If that square does not fit, the crop keeps the same x and width but is
                    // anchored to the bottom. For example, a 120dp-tall bitmap gives startY = 20dp
                    // and height 100dp, while an 80dp one gives startY 0 and height 80dp.
                    val startY = if (originalBitmap.height >= getDp(100)) {
                        originalBitmap.height - getDp(100)
                    } else {
                        0
                    }
                    Bitmap.createBitmap(
                        originalBitmap,
                        (root.width - getDp(126)) / 2,
                        startY,
                        getDp(100),
                        if (originalBitmap.height >= getDp(100)) {
                            getDp(100)
                        } else {
                            originalBitmap.height
                        }
                    )
                }
            }
            // The file name is the current time in milliseconds, and the path returned by
            // saveToLocal goes straight to the callback.
            val path = withContext(Dispatchers.IO) {
                imageUtil.saveToLocal(
                    GlobalConfig.profileDir + "${System.currentTimeMillis()}.png",
                    cropped
                )
            }
            block(path)
        }
    }

    private fun handleCapture(bitmap: Bitmap, isCapture: Boolean = true, block: suspend (path: String) -> Unit) {
        // This stays null when cropping is off or the 100dp square at (0, 40dp) does not fit, and
        // then the whole copied bitmap is saved.
        var cropped: Bitmap? = null
        scope.launch {
            if (isCapture
                && getDp(100) <= bitmap.width
                && getDp(40) + getDp(100) <= bitmap.height
            ) {
                cropped = Bitmap.createBitmap(
                    bitmap,
                    0,
                    getDp(40),
                    getDp(100),
                    getDp(100),
                )
            }
            val path = withContext(Dispatchers.IO) {
                if (isCapture && cropped != null) {
                    imageUtil.saveToLocal(
                        GlobalConfig.profileDir + "${System.currentTimeMillis()}.png",
                        cropped!!
                    )
                } else {
                    imageUtil.saveToLocal(
                        GlobalConfig.profileDir + "${System.currentTimeMillis()}.png",
                        bitmap
                    )
                }
            }
            block(path)
        }
    }

    private fun saveViewsToBitmap(
        bitmapWidth: Int,
        bitmapHeight: Int,
        views: List<View>
    ): Bitmap {
        // Each view is drawn at x = its left margin and aligned to the bottom. For example,
        // bitmapHeight 400 and view height 300 give top 100.
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        for (view in views) {
            // This cast requires every view to carry MarginLayoutParams; any other type throws
            // ClassCastException.
            val leftMargin = (view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
            val topMargin = bitmapHeight - view.layoutParams.height
            // save and restore stop one view's translation from adding to the next.
            canvas.save()
            canvas.translate(leftMargin.toFloat(), topMargin.toFloat())
            view.draw(canvas)
            canvas.restore()
        }

        return bitmap
    }

    fun createProfileToBuy(
        root: View,
        block: suspend (String) -> Unit
    ) {
        // List order is paint order, so hand and express are drawn over head, cloth and body.
        val views = arrayListOf<View>()
        val iv_body = root.findViewById<View>(R.id.iv_body)
        val iv_cloth = root.findViewById<View>(R.id.iv_cloth)
        val iv_head = root.findViewById<View>(R.id.iv_head)
        val iv_express = root.findViewById<View>(R.id.iv_express)
        val iv_hand = root.findViewById<View>(R.id.iv_hand)
        views.add(iv_body)
        views.add(iv_cloth)
        views.add(iv_head)
        views.add(iv_express)
        views.add(iv_hand)
        // The compositing runs synchronously on the calling thread, and only the file write is
        // deferred.
        val bitmap =
            saveViewsToBitmap(bitmapWidth = root.width, bitmapHeight = root.height, views = views)
        scope.launch {
            val path = withContext(Dispatchers.IO) {
                imageUtil.saveToLocal(
                    GlobalConfig.profileDir + "${System.currentTimeMillis()}.png",
                    bitmap
                )
            } as String
            block(path)
        }
    }

    fun deleteAllImage() {
        val dir = File(GlobalConfig.profileDir)
        if (!dir.exists()) {
            return
        }
        // listFiles returns null when the path is not a readable directory. Only direct children
        // are removed, and a non-empty subdirectory fails to delete.
        val files = dir.listFiles()
        files?.forEach { it.delete() }
    }

    fun onDestroy() {
        // After this, new launches in the scope are cancelled at once, so later calls to this
        // helper never reach their callbacks.
        scope.cancel()
    }
}
