/*
 * Turns a view's raw touch stream into sticker gestures for one OnGestureListener. onTouchEvent
 * stores the event, then passes it to a ScaleGestureDetector, to handleRotate and to a
 * GestureDetector, in that order. Down, tap and one-finger scroll come from the GestureDetector,
 * pinch scale comes from the ScaleGestureDetector, and rotation comes from the angle between the
 * first two pointers. lastAngle keeps the rotation baseline between calls, and currentEvent lets
 * the scale callback pass on the event being handled.
 */
package com.zenbenex.zhuamali.room

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import kotlin.math.atan2

/**
 * 贴纸手势：单指移动、双指缩放和旋转，结果交给 OnGestureListener
 */
class GestureHelper private constructor(context: Context, private val listener: OnGestureListener) {

    // 上一次两指连线的角度，null 表示不在双指状态
    private var lastAngle: Float? = null

    // 当前处理的事件，缩放回调时一并传出
    private var currentEvent: MotionEvent? = null

    /**
     * Both callbacks return true, so every down and single tap is reported to the listener.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            listener.onDown(e.x, e.y)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            listener.onSingleTouch(e.x, e.y)
            return true
        }

        // Example: a finger moving 10 px to the right gives distanceX -10, which is reported as
        // deltaX +10.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // 双指时只缩放和旋转
            if (e2.pointerCount > 1) return false
            // distance 为上一次减当前位置，取反得到移动方向
            listener.onTranslate(-distanceX, -distanceY, e1, e2)
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // currentEvent is set in onTouchEvent before this detector runs, so it is the event
            // that caused this scale step.
            currentEvent?.let { listener.onScale(detector.scaleFactor, detector.focusX, detector.focusY, it) }
            return true
        }
    })

    /**
     * Always returns true, so the view keeps getting the rest of the gesture.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        currentEvent = event
        scaleDetector.onTouchEvent(event)
        handleRotate(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    private fun handleRotate(event: MotionEvent) {
        // A pointer going up ends the pair, so the next two-finger frame sets a new baseline
        // instead of jumping.
        if (event.pointerCount < 2 || event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
            lastAngle = null
            return
        }
        val angle = Math.toDegrees(
            atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
        ).toFloat()
        // The first two-finger frame only records the angle. Example: 170 then -175 gives -345,
        // which wraps to 15 degrees, reported around the midpoint of the two pointers.
        lastAngle?.let {
            var delta = angle - it
            // 跨过 ±180 度时取最短的方向
            if (delta > 180) delta -= 360
            if (delta < -180) delta += 360
            listener.onRotate(delta, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
        }
        lastAngle = angle
    }

    companion object {
        fun create(context: Context, listener: OnGestureListener) = GestureHelper(context, listener)
    }
}
