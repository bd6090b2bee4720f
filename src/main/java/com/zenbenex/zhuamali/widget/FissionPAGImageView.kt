/*
 * Shows a PAG animation whose image slots are filled from a FissionInfo: slot 5 gets a fixed title
 * drawable, and each invitee's avatar URL is loaded, cropped to an oval and put into the slot
 * matching its list index. setBean stores the info and then loads the asset animation. Both path
 * setters lead to setComposition(composition, progress), where the slots are filled. Avatar loads
 * start on the main thread and switch to IO to fetch, so they can finish after the composition is
 * already shown; their jobs are cancelled when the view leaves the window.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.main.bean.FissionInfo

import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGImageView

class FissionPAGImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, style: Int = 0
) : PAGImageView(context, attrs, style) {

    var info: FissionInfo? = null

    /**
     * Jobs started by setComposition for avatar loads; the list is only cancelled and emptied in
     * onDetachedFromWindow.
     */
    private val avatarJobs = mutableListOf<Job>()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        avatarJobs.forEach { it.cancel() }
        avatarJobs.clear()
    }

    override fun setComposition(compostion: PAGComposition) {
        super.setComposition(compostion)
    }

    override fun setPath(path: String): Boolean {
        return super.setPath(path)
    }

    override fun setComposition(compostion: PAGComposition, progress: Float) {
        // Slots are filled only for PAGFile compositions; any other composition is shown
        // unchanged.
        if (compostion is PAGFile) {
            info?.inviteeInfo?.forEachIndexed { index, inviteeInfo ->
                inviteeInfo?.showAvatar?.let {
                    avatarJobs += CoroutineScope(Dispatchers.Main).launch {
                        val b = loadBitmapFromUrl(it)
                        // Slot 5 holds the title image set below, so an avatar at index 5 is
                        // dropped.
                        if (b != null && index != 5) {
                            compostion.replaceImage(
                                index,
                                PAGImage.FromBitmap(b),
                            )
                        }
                    }
                }
            }
            // This runs at once, before any avatar has loaded; createPAGImage yields null when the
            // drawable can't be resolved.
            compostion.replaceImage(
                5,
                createPAGImage(R.drawable.fission_dialog_title1),
            )
        }
        super.setComposition(compostion, progress)
    }

    override fun setPath(path: String, progress: Float): Boolean {
        // Returns false, keeping the current composition, when the file can't be loaded.
        val compositon = findPAGComposition(path) ?: return false
        setComposition(compositon, progress)
        return true
    }

    private fun createPAGImage(id: Int): PAGImage? {
        val drawable = context.getDrawable(id) ?: return null
        return PAGImage.FromBitmap(drawableToBitmap(drawable))
    }

    private fun findPAGComposition(path: String): PAGComposition? {
        return if (path.startsWith("assets://")) PAGFile.Load(
            context.assets,
            path.substring("assets://".length)
        )
        else PAGFile.Load(path)
    }

    private suspend fun loadBitmapFromUrl(url: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            val request = ImageRequest.Builder(context = DramalyApp.context)
                .data(url)
                .allowHardware(false) // Disable hardware bitmaps for pixel access
                .build()

            val loader = Coil.imageLoader(DramalyApp.context)
            val result = loader.execute(request)
            if (result is SuccessResult) {
                // The loaded bitmap is cropped to an oval before being returned to the main-thread
                // coroutine.
                getCircularBitmap((result.drawable as BitmapDrawable).bitmap)
            } else {
                null // Handle failure
            }
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap; any other drawable is drawn onto a new ARGB_8888
     * bitmap at its intrinsic size.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = android.graphics.Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    fun getCircularBitmap(srcBitmap: Bitmap): Bitmap {
        val output =
            Bitmap.createBitmap(srcBitmap.width, srcBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = RectF(0f, 0f, srcBitmap.width.toFloat(), srcBitmap.height.toFloat())
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)

        paint.color = Color.BLACK
        // Corner radii as large as the bitmap are reduced to fit, so the black shape is the oval
        // inscribed in the rect, a circle for a square avatar.
        canvas.drawRoundRect(rect, srcBitmap.width.toFloat(), srcBitmap.height.toFloat(), paint)

        // SRC_IN keeps source pixels only where the oval was painted, leaving the corners
        // transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(srcBitmap, 0f, 0f, paint)

        return output
    }

    fun setBean(it: FissionInfo): Boolean {
        // info must be set before loading, because setComposition reads it to fill the avatar
        // slots.
        info = it
        return setPAGName("dialog_fission_bg.pag", 30f)
    }

    fun setPAGName(path: String, progress: Float): Boolean {
        val compositon = findPAGComposition("assets://pag/$path") ?: return false
        setComposition(compositon, progress)
        return true
    }

}
