/*
 * Shows one preview per anniversary style, drawn off screen from a StyleContainerView and then
 * clipped to rounded corners. Previews are cached in a SparseArray keyed by position + 1, which is
 * also the style number given to setStyle, so list position n shows style n + 1. A bind uses the
 * cached bitmap when there is one. Otherwise it launches on a main-thread scope to render, store
 * and show the bitmap. A tag on the item view records the last bound item, so a late result is
 * drawn only on a holder that still shows that item.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.util.set
import androidx.core.view.drawToBitmap
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getScreenAvailablePairTheCache
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.grouptool.bean.AnniversaryStyleBean
import com.zenbenex.zhuamali.grouptool.widget.StyleContainerView
import kotlin.coroutines.resume
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class AnniversaryStyleAdapter : BaseQuickAdapter<AnniversaryStyleBean, QuickViewHolder>() {
    /**
     * Keyed by style number. No code here removes entries, so each preview is rendered at most
     * once per adapter unless it is replaced.
     */
    private val styleBitmaps by lazy { SparseArray<Bitmap>() }
    private val scope by lazy { MainScope() }
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: AnniversaryStyleBean?
    ) {
        if (item == null) return
        holder.itemView.setTag(R.id.iv_style, item)
        if (styleBitmaps[position + 1] != null) {
            val bitmap = styleBitmaps[position + 1]
            showData(holder, item, bitmap)
            return
        }
        // MainScope runs on the main dispatcher, so building, measuring and drawing the off-screen
        // views happen on the UI thread.
        scope.launch {
            val bitmap = generateStyleBitmap(position + 1)
            styleBitmaps[position + 1] = bitmap
            // The identity check skips drawing if the holder was rebound to another item in the
            // meantime. The bitmap is still cached for the next bind.
            if (holder.itemView.getTag(R.id.iv_style) === item) showData(holder, item, bitmap)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(parent.inflate(R.layout.item_anniversary_style))
    }

    /**
     * 将图片裁剪为圆角
     */
    private fun cutBitmap(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val outputBitmap: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)


        val canvas = Canvas(outputBitmap)

        val paint = Paint()
        paint.isAntiAlias = true
        val rect = Rect(0, 0, w, h)

        // The 24dp round rect is drawn first as a mask. SRC_IN then keeps the source pixels only
        // where that mask is opaque, which leaves the corners transparent.
        canvas.drawRoundRect(RectF(rect), getDp(24f).toFloat(), getDp(24f).toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return outputBitmap
    }

    /**
     * The block resumes before it returns, so it never really suspends and all the work runs
     * synchronously on the caller's thread.
     */
    suspend fun generateStyleBitmap(style: Int): Bitmap = suspendCancellableCoroutine { continuation ->
        val fake = FrameLayout(context)
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // For example, an available width of 1080 pixels minus 40dp (120 pixels at 3x density)
        // gives 960, and the height is 960 × 158 / 335 = 452 after truncation.
        val width = getScreenAvailablePairTheCache().first - getDp(40)
        val fakeInsideLp = FrameLayout.LayoutParams(width, (width * 158f / 335).toInt())
        val container = StyleContainerView(context)
        fake.addView(container, fakeInsideLp)
        // This first pass gives the container its fixed size. The second pass below lays out the
        // picture, title and day count set in between, since drawToBitmap needs a view that is
        // already laid out.
        fake.measure(spec, spec)
        fake.layout(0, 0, fake.measuredWidth, fake.measuredHeight)
        container.setStyle(style)
        container.setPictureRes(R.drawable.icon_anniversary_style_default)
        container.setBackgroundResource(R.color.color_1D1E21)
        container.setTitle(getStrRes(R.string.anniversary_title_default))
        container.setDay(365)
        container.hideShadow()
        fake.measure(spec, spec)
        fake.layout(0, 0, fake.measuredWidth, fake.measuredHeight)
        continuation.resume(cutBitmap(container.drawToBitmap(Bitmap.Config.ARGB_8888)))
    }

    /**
     * Sets the preview image and shows the selected frame only for the selected item. The
     * background is cleared otherwise, so a recycled row does not keep a stale highlight.
     */
    fun showData(holder: QuickViewHolder, item: AnniversaryStyleBean, bitmap: Bitmap) {
        holder.getView<ImageView>(R.id.iv_style).setImageBitmap(bitmap)
        holder.getView<View>(R.id.v_selected).apply {
            if (item.selected) {
                setBackgroundResource(R.drawable.bg_anniversary_style_selected)
            } else {
                background = null
            }
        }
    }
}
