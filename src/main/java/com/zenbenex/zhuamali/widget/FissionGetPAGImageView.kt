/*
 * A PAGImageView that fills a PAG animation with data from a FissionInfo before showing it.
 * setBean stores the info and loads an asset file. setComposition then puts a drawable into image
 * layer 0, the first prize's desc into text layer 0, and a Coil-downloaded bitmap into image layer
 * 2. The download runs as prizeJob, which is cancelled when the view detaches. Because info is
 * read inside setComposition, it must be assigned before a composition is loaded.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.main.bean.FissionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGImageView

class FissionGetPAGImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, style: Int = 0
) : PAGImageView(context, attrs, style) {


    override fun setComposition(compostion: PAGComposition) {
        super.setComposition(compostion)
    }
    /**
     * Read only when a composition is set, so changing it later does not update an animation that
     * is already loaded.
     */
    var info:FissionInfo?=null

    /**
     * Holds only the most recent download job, and a new setComposition call overwrites the
     * reference.
     */
    private var prizeJob: Job? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pending download from writing into the composition after the view leaves the
        // window.
        prizeJob?.cancel()
    }



    override fun setPath(path: String): Boolean {
        return super.setPath(path)
    }

    override fun setComposition(compostion: PAGComposition, f: Float) {
        if (compostion is PAGFile) {
            val composition = compostion
            val info = this.info
            // Only the first prize is used; an empty unlockPrize leaves the image layer unchanged.
            val cartoonImage = info?.unlockPrize?.getOrNull(0)?.unlockUrl
            cartoonImage?.let { url ->
                prizeJob = CoroutineScope(Dispatchers.Main).launch {
                    val bitmap = loadBitmapFromUrl(url)
                    bitmap?.let {
                        // A failed load gives null, and image layer 2 then keeps whatever the file
                        // contains.
                        compostion.replaceImage(2, PAGImage.FromBitmap(it))
                    }
                }
            }
            // Replace the default image.
            composition.replaceImage(0, createPAGImage(R.drawable.fission_dialog_title))
            val desc = this.info?.unlockPrize?.getOrNull(0)?.desc
            // Text layer 0 is rewritten only when the first prize has a non-null desc.
            desc?.let{
                val textData = composition.getTextData(0)
                textData.text = desc
                composition.replaceText(0, textData) //替换文本框的文字
            }
        }
        // Runs after the synchronous image and text replacements, so the base view receives the
        // composition with those edits already applied.
        super.setComposition(compostion, f)
    }

    fun setPAGName(path: String, f: Float): Boolean {
        // "x.pag" is resolved to "pag/x.pag" inside the app assets.
        val pagComposition = findPAGComposition("assets://pag/" + path)
        return if (pagComposition == null) {
            false
        } else {
            setComposition(pagComposition, f)
            true
        }
    }

    override fun setPath(path: String, f: Float): Boolean {
        val pagComposition = findPAGComposition(path)
        return if (pagComposition == null) {
            false
        } else {
            setComposition(pagComposition, f)
            true
        }
    }

    private fun createPAGImage(id: Int): PAGImage? {
        val icon: Drawable? = context.getDrawable(id)
        if (icon == null) {
            return null
        }
        // A null drawable makes this return null, and that null is then passed to replaceImage.
        return PAGImage.FromBitmap(drawableToBitmap(icon))
    }

    private fun findPAGComposition(path: String): PAGComposition? {
        return if (path.startsWith("assets://")) {
            PAGFile.Load(context.assets, path.substring("assets://".length))
        } else {
            PAGFile.Load(path)
        }
    }

    private suspend fun loadBitmapFromUrl(url: String): Bitmap? = withContext(Dispatchers.IO) {
        val request = ImageRequest.Builder(DramalyApp.context)
            .data(url)
            .allowHardware(false) // Disable hardware bitmaps.
            .build()
        val imageLoader = Coil.imageLoader(DramalyApp.context)
        val result = imageLoader.execute(request)
        // Any non-success result, such as an error, yields null rather than throwing here.
        if (result is SuccessResult) {
             drawableToBitmap(result.drawable)
        }else {
            null
        }
    }

     fun drawableToBitmap(drawable: Drawable): Bitmap? {
        // A BitmapDrawable's own bitmap is returned directly, without drawing it into a new one.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // The size comes from the intrinsic dimensions, so a 120×80 drawable is drawn into a
        // 120×80 ARGB_8888 bitmap.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun setBean(it: FissionInfo):Boolean {
        // info is assigned first because setComposition, reached through setPAGName, reads it. The
        // result is false if the asset cannot be loaded.
        info=it
        return setPAGName( "fission_unlocked_success.pag", 30f)
    }
}
