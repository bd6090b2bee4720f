package com.zenbenex.zhuamali.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.zenbenex.zhuamali.R
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGImageView

class StoreVIpPAGImageView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    style: Int = 0
) : PAGImageView(context, attr, style) {



    fun setPAGName(path: String): Boolean {
        // Uses a 30 fps frame-rate cap by default.
        return setPAGName(path, 30f)
    }

    override fun setPath(path: String) = super.setPath(path)

    override fun setComposition(compostion: PAGComposition) {
        super.setComposition(compostion)
    }




    override fun setComposition(compostion: PAGComposition, maxFrameRate: Float) {
        // Only a PAGFile offers replaceImage; other compositions are shown unchanged.
        if (compostion is PAGFile) {
            // 替换PAG中的图片
            compostion.replaceImage(0, createPAGImage(R.drawable.store_header_kv_member))
            compostion.replaceImage(1, createPAGImage(R.drawable.store_header_kv_tip))
        }
        super.setComposition(compostion, maxFrameRate)
    }

    fun setPAGName(path: String, maxFrameRate: Float): Boolean {
        val data = findPAGComposition("assets://pag/$path")
        if (data != null) {
            setComposition(data, maxFrameRate)
        } else {
            return false
        }
        return true
    }

    override fun setPath(path: String, maxFrameRate: Float): Boolean {
        val data = findPAGComposition(path)
        if (data != null) {
            setComposition(data, maxFrameRate)
        } else {
            return false
        }
        return true
    }

    /**
     * Returns null when getDrawable gives no drawable; otherwise it wraps the converted bitmap for
     * PAG.
     */
    private fun createPAGImage(resId: Int): PAGImage? {
        val drawable = context.getDrawable(resId)
        drawable?.let {
            val bitmap = drawableToBitmap(drawable)
            return PAGImage.FromBitmap(bitmap)
        }
        return null
    }

    private fun findPAGComposition(path: String): PAGComposition? {
        return if (path.startsWith("assets://")) {
            PAGFile.Load(context.assets, path.substring(9))
        } else {
            PAGFile.Load(path)
        }
    }

    /**
     * 将Drawable转换为Bitmap
     * @param drawable 源数据
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        // A BitmapDrawable hands back its existing bitmap without rendering.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        // Any other drawable is drawn onto a new ARGB_8888 bitmap sized to its intrinsic width and
        // height.
        val bitmap: Bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    var numCount = 0
}
