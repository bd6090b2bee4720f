/*
 * Shows one to three images loaded with Coil and circle-cropped, aligned to the right edge, with
 * each later image shifted left so that it partly overlaps the one before. setImages clears all
 * children and rebuilds them, so repeated calls replace the images rather than adding to them. An
 * empty list, or one with more than three entries, leaves the view empty.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import coil.load
import coil.transform.CircleCropTransformation

import com.zenbenex.zhuamali.extend.dp

class CustomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each image is a square of this size, and consecutive images are offset by this size minus
     * OVERLAP_DP.
     */
    private val IMAGE_SIZE_DP = 24.dp
    private val OVERLAP_DP = 9.dp

    init {
        // 设置布局参数
        layoutParams = LayoutParams(IMAGE_SIZE_DP, IMAGE_SIZE_DP)
    }

    /**
     * The first image sits flush against the right edge with no margin.
     */
    private fun addImageView(imageUrl: Any) {
        val imageView = ImageView(context)
        val layoutParams = LayoutParams(IMAGE_SIZE_DP, IMAGE_SIZE_DP).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
        }
        imageView.layoutParams = layoutParams

        // 使用 Coil 加载图片
        imageView.load(imageUrl){
            transformations(CircleCropTransformation())
        }

        addView(imageView)
    }

    private fun addImageViewWithOverlap(imageUrl: Any, index: Int) {
        val imageView = ImageView(context)
        val layoutParams = LayoutParams(IMAGE_SIZE_DP, IMAGE_SIZE_DP).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
            // For example, with sizes 72 and 27 px, index 1 gets a 45 px margin and index 2 gets
            // 90 px. Each pair then overlaps by 27 px, and the later child draws on top.
            rightMargin = (IMAGE_SIZE_DP - OVERLAP_DP) * index
        }
        imageView.layoutParams = layoutParams

        // 使用 Coil 加载图片
        imageView.load(imageUrl){
            transformations(CircleCropTransformation())
        }
        addView(imageView)
    }

    fun setImages(imageUrls: ArrayList<Any>) {
        removeAllViews() // 清空现有的视图
        if (imageUrls.isEmpty()) return

        // Each count is handled by its own branch, so any size above three falls through and adds
        // nothing.
        if (imageUrls.size == 1) {
            addImageView(imageUrls[0])
        } else if (imageUrls.size == 2) {
            addImageView(imageUrls[0])
            addImageViewWithOverlap(imageUrls[1], 1)
        } else if (imageUrls.size == 3) {
            addImageView(imageUrls[0])
            addImageViewWithOverlap(imageUrls[1], 1)
            addImageViewWithOverlap(imageUrls[2], 2)
        }
    }
}
