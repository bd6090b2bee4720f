/*
 * Pages through image URLs in a zoomable photo view, shifting each picture upward whenever its
 * matrix changes.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.content.Context
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.databinding.ItemPicPreviewBinding
import kotlin.math.max

class PicPreviewAdapter : BaseQuickAdapter<String, PicPreviewAdapter.ItemVH>() {
    class ItemVH(val binding: ItemPicPreviewBinding) : QuickViewHolder(binding.root)
    override fun onBindViewHolder(holder: ItemVH, position: Int, item: String?) {
        /**
         * Registered before the load so the adjustment also applies once the drawable arrives.
         */
        holder.binding.pvPhoto.setOnMatrixChangeListener {
            val matrix = Matrix(holder.binding.pvPhoto.imageMatrix)
            val width = holder.binding.pvPhoto.width
            val height = holder.binding.pvPhoto.height
            // Before the image has loaded there is no drawable, so nothing is adjusted.
            val drawable = holder.binding.pvPhoto.drawable ?: return@setOnMatrixChangeListener
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            val matrixValues = FloatArray(9)
            matrix.getValues(matrixValues)
            // Index 4 is the vertical scale; a tenth of the space left below the scaled image is
            // shifted away. Example: view 1000 tall, drawable 400 at scale 1.5 gives 600, gap 400,
            // shift 40 up; an image taller than the view gives a negative gap, clamped to no
            // shift.
            val newTop = max(((height - (intrinsicHeight * matrixValues[4])) / 10).toDouble(), 0.0).toFloat()
            matrix.postTranslate(0f, -newTop)
            holder.binding.pvPhoto.imageMatrix = matrix
        }
        holder.binding.pvPhoto.load(item)

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        return ItemVH(ItemPicPreviewBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
