/*
 * Binds pairs of image address strings into zoomable photo rows. The first string is loaded
 * straight away. When the second string differs, it is loaded next, whether the first load
 * succeeds or fails. Each bind also installs a matrix listener that nudges the image upward. View
 * holders wrap a binding that is inflated by reflection through its static inflate method.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.ViewGroup

import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.databinding.ItemPicPreviewBinding
import com.zenbenex.zhuamali.utils.LogUtils

import com.luck.picture.lib.photoview.OnMatrixChangedListener

class PicPreviewWithThumbAdapter :
    BaseQuickAdapter<Pair<String, String>, PicPreviewWithThumbAdapter.ItemVH>() {

    class ItemVH(val binding: ItemPicPreviewBinding) : QuickViewHolder(binding.root)

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: Pair<String, String>?) {
        /**
         * Runs on every matrix change of the photo view. It edits a copy of the current image
         * matrix, so the view's own matrix is replaced only once, at the end.
         */
        holder.binding.pvPhoto.setOnMatrixChangeListener(object : OnMatrixChangedListener{
            override fun onMatrixChanged(rect: RectF?){
                val matrix = Matrix()
                matrix.set(holder.binding.pvPhoto.imageMatrix)

                val viewWidth = holder.binding.pvPhoto.width
                val viewHeight = holder.binding.pvPhoto.height

                // With no image loaded yet there is no size to measure, so nothing is adjusted.
                val drawable = holder.binding.pvPhoto.drawable ?: return
                val drawableWidth = drawable.intrinsicWidth
                val drawableHeight = drawable.intrinsicHeight

                val values = FloatArray(9)
                matrix.getValues(values)
                val scaleY = values[Matrix.MSCALE_Y]

                // Example: a drawable 400 tall at scale 2 is 800 tall, and in a 1000-high view
                // that leaves 200 free, so translateY is -20. An image taller than the view gives
                // negative free space, which is clamped to 0, so there is no shift.
                val scaledHeight = drawableHeight * scaleY
                // Shift the image up by a tenth of the free vertical space
                val translateY = -((viewHeight - scaledHeight) / 10).coerceAtLeast(0f)

                matrix.postTranslate(0f, translateY)
                holder.binding.pvPhoto.imageMatrix = matrix
            }
        })


        holder.binding.pvPhoto.apply {

            load(item?.first) {
                // When both strings are equal, only one load runs and nothing further is chained.
                if (item?.first != item?.second) {
                    listener(
                        onStart = {
                        },
                        onSuccess = { re: ImageRequest, _: SuccessResult ->
                            load(item?.second) {
                                // The drawable already on the view serves as placeholder and error
                                // image, so the first picture stays visible while the second loads
                                // or if it fails.
                                placeholder(drawable)
                                error(drawable)
                            }
                        },
                        onCancel = {
                        },
                        onError = { re: ImageRequest, _: ErrorResult ->
                            load(item?.second) {
                                placeholder(drawable)
                                error(drawable)
                            }
                            LogUtils.error(" PicPreviewWithThumbAdapter  on error")
                        },
                    )
                }
            }

        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemVH {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean). Passing false
        // leaves attaching the row to the RecyclerView.
        val binding = ItemPicPreviewBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(context), parent, false) as ItemPicPreviewBinding
        return ItemVH(binding)
    }
}
