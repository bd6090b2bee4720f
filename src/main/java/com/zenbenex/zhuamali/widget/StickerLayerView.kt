/*
 * Holds sticker layers as LayerItemView children, one per user id, and turns touches into edits of
 * the current user's own stickers. Touch events go through GestureHelper to a listener. On down it
 * selects the topmost own sticker under the finger, then sends translate, scale and rotate to that
 * sticker. lastLayer is the shared target: addLayer and onDown set it, and clearSticker resets it.
 * Closing a layer removes it and posts RemoveStickerEvent on the EventBus, and turning off
 * isEditEnable hands touches back to FrameLayout.
 */
package com.zenbenex.zhuamali.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.main.event.RemoveStickerEvent
import com.zenbenex.zhuamali.room.GestureHelper
import com.zenbenex.zhuamali.room.LayerItemView
import com.zenbenex.zhuamali.room.OnGestureListener
import org.greenrobot.eventbus.EventBus

class StickerLayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Layer that receives gestures; it is deselected before another takes its place and is null
     * when a touch starts outside any own sticker.
     */
    private var lastLayer: LayerItemView? = null
    /**
     * Copied into each ImageLayerItemView as it is created, so changing it later does not affect
     * layers already added.
     */
    var needsLoadedCount = false

    /**
     * When false, onTouchEvent bypasses the gesture helper, so stickers cannot be selected or
     * moved.
     */
    var isEditEnable = true


    private fun createDefaultLayoutParam() = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
        gravity = Gravity.CENTER
    }

    private fun findCurrentTouchItem(pX: Float, pY: Float): LayerItemView? {
        if (childCount <= 0) {
            return null
        }
        // Scans from the last child, which is drawn on top, so the topmost own sticker containing
        // the point wins; other users' stickers are never picked.
        for (i in childCount - 1 downTo 0) {
            val view = getChildAt(i)
            if (view is LayerItemView && view.checkPointInView(pX, pY) && view.isMySticker()) {
                return view
            }
        }
        return null
    }

    private fun findLayerView(sticker: Sticker): LayerItemView? {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // Matches by userId, not by resource, which lets addLayer replace a user's earlier
            // sticker instead of stacking a second one.
            if (view is LayerItemView && view.sticker?.userId == sticker.userId) {
                return view
            }
        }
        return null
    }

    /**
     * 查找自己的贴纸
     */
    private fun findMySticker(): LayerItemView? {
        if (childCount <= 0) {
            return null
        }
        // Top-down scan, so the most recently added own sticker is returned.
        for (i in childCount - 1 downTo 0) {
            val view = getChildAt(i)
            if (view is LayerItemView && view.isMySticker()) {
                return view
            }
        }
        return null
    }

    /**
     * 添加图层
     */
    fun addLayer(sticker: Sticker, isSelected: Boolean, loadedResult: () -> Unit = {}) {
        lastLayer?.setSelect(false)
        // An existing layer of the same user is removed first, so the new sticker becomes that
        // user's only layer.
        val lastAddView = findLayerView(sticker)
        if (lastAddView != null) {
            removeView(lastAddView as View)
        }
        val newItemView = ImageLayerItemView(context)
        newItemView.needsLoadedCount = needsLoadedCount
        // Added as the last child, so it draws above older layers and is found first by
        // findCurrentTouchItem.
        addView(newItemView, createDefaultLayoutParam())
        newItemView.bindBean(sticker, isSelected, loadedResult)
        newItemView.setOnCloseListener { view, layerItemView ->
            removeView(view)
            val newSticker = layerItemView.sticker
            // A sticker without a resource id is reported with an empty string as its id.
            val event = RemoveStickerEvent(newSticker?.resourceId ?: "", newSticker)
            EventBus.getDefault().post(event)
        }
        // The new layer becomes the gesture target even when isSelected is false.
        lastLayer = newItemView
    }

    /**
     * 清除贴纸
     */
    fun clearSticker() {
        removeAllViews()
        // Reset so gestures do not reach a view that was removed.
        lastLayer = null
    }

    /**
     * 获得当前用户的贴纸列表
     */
    fun getStickerList(): MutableList<Sticker>? {
        // Null only when there are no children; if there are children but none belong to the user,
        // the result is an empty list.
        if (childCount == 0) {
            return null
        }
        val resultList = mutableListOf<Sticker>()
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if (view is LayerItemView && view.isMySticker()) {
                val newSticker = view.sticker
                if (newSticker != null) {
                    resultList.add(newSticker)
                }
            }
        }
        return resultList
    }

    private val onGestureListener = object : OnGestureListener {
        override fun onDown(pX: Float, pY: Float) {
            lastLayer?.setSelect(false)
            val currentLayer = findCurrentTouchItem(pX, pY)
            lastLayer = currentLayer
            currentLayer?.setSelect(true)
        }

        override fun onSingleTouch(pX: Float, pY: Float) {

        }

        override fun onTranslate(distanceX: Float, distanceY: Float, e1: MotionEvent?, e2: MotionEvent?) {
            lastLayer?.onTranslate(distanceX, distanceY)
        }

        override fun onScale(scaleFactor: Float, px: Float, py: Float, e: MotionEvent) {
            lastLayer?.onScale(scaleFactor, px, py)
        }

        override fun onRotate(deltaAngle: Float, px: Float, py: Float) {
            lastLayer?.onRotate(deltaAngle, px, py)
        }
    }
    /**
     * Created on the first touch, after onGestureListener above has been initialised.
     */
    private val gestureHelper by lazy { GestureHelper.create(context, onGestureListener) }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isEditEnable) {
            return super.onTouchEvent(event)
        }
        event?.let {
            // While editing is enabled, the helper's result decides whether this view keeps
            // receiving the touch stream.
            return gestureHelper.onTouchEvent(it)
        }
        return super.onTouchEvent(event)
    }

    /**
     * 更新贴纸的选择状态
     */
    fun updateStickerStatus(showBg: Boolean) {
        // Only the topmost own sticker is updated; nothing happens if the user has none.
        findMySticker()?.setSelect(showBg)
    }
}
