package com.zenbenex.zhuamali.room

import android.view.MotionEvent

/**
 * 贴纸手势回调，按需重写
 */
interface OnGestureListener {
    /**
     * 按下
     */
    fun onDown(px: Float, py: Float) {}

    /**
     * 单击
     */
    fun onSingleTouch(px: Float, py: Float) {}

    /**
     * 单指移动，deltaX/deltaY 为本次移动的距离
     */
    fun onTranslate(deltaX: Float, deltaY: Float, e1: MotionEvent?, e2: MotionEvent?) {}

    /**
     * 双指缩放，deltaScale 为本次缩放的比例，px/py 为缩放中心
     */
    fun onScale(deltaScale: Float, px: Float, py: Float, e: MotionEvent) {}

    /**
     * 双指旋转，deltaAngle 为本次旋转的角度
     */
    fun onRotate(deltaAngle: Float, px: Float, py: Float) {}
}
