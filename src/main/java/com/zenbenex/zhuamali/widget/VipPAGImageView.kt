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
import org.libpag.PAGText

class VipPAGImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PAGImageView(context, attrs, defStyleAttr) {

    /**
     * This value is read only when a composition is set, so changing it directly does not refresh
     * the text.
     */
    var numCount = 0;

    override fun setComposition(compostion: PAGComposition) {
        super.setComposition(compostion)
    }

    fun setPAGName(path: String): Boolean {
        // Delegates to the two-argument overload, passing 30f as the second argument.
        return this.setPAGName(path, 30f)
    }


    override fun setPath(path: String): Boolean {
        return super.setPath(path)
    }

    /**
     * Only PAGFile compositions get their layers replaced, and every other composition is passed
     * on unchanged.
     */
    override fun setComposition(compostion: PAGComposition, f: Float) {
        if (compostion is PAGFile) {
            // 替换第   0 个文本图层内容
            val textData: PAGText = compostion.getTextData(0) // 获取PAGText对象
            textData.text = context.getString(R.string.more_membership_benefits)
            compostion.replaceText(0, textData)

            val textData1: PAGText = compostion.getTextData(1) // 获取PAGText对象
            // The select_items string is formatted with numCount.
            textData1.text = context.getString(R.string.select_items, numCount)
            compostion.replaceText(1, textData1)


            var image = createPAGImage(R.drawable.vip_great_taste)
            compostion.replaceImage(0, image);
            image = createPAGImage(R.drawable.store_header_kv_tip)
            compostion.replaceImage(1, image);
        }

        super.setComposition(compostion, f)
    }

    fun setPAGName(path: String, f: Float): Boolean {
        val compostion = findPAGComposition("assets://pag/$path") ?: return false
        setComposition(compostion, f)
        return true
    }

    override fun setPath(path: String, f: Float): Boolean {
        val compostion = findPAGComposition(path) ?: return false
        setComposition(compostion, f)
        return true
    }

    private fun createPAGImage(path: Int): PAGImage? {
        // Returns null when the drawable is missing, and that null is then passed to replaceImage.
        val drawable = getContext().getDrawable(path)
        if (drawable == null) {
            return null
        } else {
            return PAGImage.FromBitmap(drawableToBitmap(drawable))
        }
    }

    private fun findPAGComposition(path: String): PAGComposition? {
        return if (path.startsWith("assets://")) PAGFile.Load(
            getContext().getAssets(),
            path.substring("assets://".length)
        ) else PAGFile.Load(path)
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new ARGB_8888
     * bitmap at its intrinsic size, which must be positive or createBitmap throws.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        if (drawable is BitmapDrawable) {
            return (drawable as BitmapDrawable).getBitmap()
        } else {
            val bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
            drawable.draw(canvas)
            return bitmap
        }
    }

    fun setCount(count: Int) {
        this.numCount = count
        this.setPAGName("vip_pop_up.pag")
    }

}
