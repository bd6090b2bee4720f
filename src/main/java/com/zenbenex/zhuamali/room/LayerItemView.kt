/*
 * Defines a movable sticker layer: implementers apply translate, scale and rotate deltas, track
 * selection, hit-test touches and expose bounds. Default members supply the scale limits, an
 * ownership check against the logged-in user, and a hit-test delegate.
 */
package com.zenbenex.zhuamali.room

import android.graphics.Rect
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.manager.UserInfoManager

interface LayerItemView {
    /**
     * 最大缩放
     */
    val maxScale: Float
        get() = 15f

    /**
     * 最小缩放
     */
    val minScale: Float
        get() = 0.5f

    /**
     * Both bounds are exclusive: with the defaults, 0.5 and 15 are rejected while 1.2 passes.
     */
    fun canScale(scale: Float): Boolean {
        return scale > minScale && scale < maxScale
    }

    /**
     * 当前贴纸
     */
    val sticker: Sticker?

    /**
     * 是不是我的贴纸
     */
    fun isMySticker(): Boolean {
        // A missing sticker or missing userId counts as not mine.
        val userId = sticker?.userId ?: return false
        return userId == UserInfoManager.userId
    }

    /**
     * 位移操作
     */
    fun onTranslate(deltaX: Float, deltaY: Float)

    /**
     * 缩放操作
     */
    fun onScale(deltaScale: Float, px: Float, py: Float)

    /**
     * 旋转的角度
     */
    fun onRotate(deltaAngle: Float, px: Float, py: Float)

    /**
     * 设置选中
     */
    fun setSelect(isSelect: Boolean)

    /**
     * 触摸点是否在View内部
     */
    fun checkPointInView(x: Float, y: Float): Boolean

    /**
     * view 的 rect
     */
    val layerRect: Rect

    /**
     * 操作
     */
    val layerItemViewDelegate: LayerItemViewDelegate get() {
        // The getter builds a new delegate on every access, so repeated calls share no scratch
        // buffers.
        return LayerItemViewDelegate()
    }
}
