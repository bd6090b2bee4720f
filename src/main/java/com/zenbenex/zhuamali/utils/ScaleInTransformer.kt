package com.zenbenex.zhuamali.utils

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * 卡片缩放效果：当前页原大，左右两侧的页缩小到 minScale
 */
class ScaleInTransformer(private val minScale: Float = 0.85f) : ViewPager2.PageTransformer {

    /**
     * position is 0 for the centred page and ±1 for its neighbours; the scale follows it linearly
     * and stays at minScale beyond them.
     */
    override fun transformPage(page: View, position: Float) {
        val scale = 1f - (1f - minScale) * abs(position).coerceAtMost(1f)
        page.pivotX = page.width / 2f
        page.pivotY = page.height / 2f
        page.scaleX = scale
        page.scaleY = scale
    }
}
