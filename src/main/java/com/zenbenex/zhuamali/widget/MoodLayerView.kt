/*
 * A FrameLayout that stacks sticker layers as child views and sends touch gestures to the layer
 * under the finger that belongs to the current user. Touches go through GestureHelper into the
 * listener, which acts on the layer held in lastLayer and posts a StickerOperateEvent after each
 * down, rotate, scale or translate that has a layer. Layers come in through addLayer, which waits
 * until the view has a size. Closing one layer or clearing them all posts RemoveStickerEvent.
 * Adding, a touch down and clearing each replace lastLayer, so the order of these calls decides
 * which layer later gestures move.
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
import com.zenbenex.zhuamali.main.event.StickerOperateEvent
import com.zenbenex.zhuamali.room.GestureHelper
import com.zenbenex.zhuamali.room.LayerItemView
import com.zenbenex.zhuamali.room.OnGestureListener
import org.greenrobot.eventbus.EventBus

@Suppress("MemberVisibilityCanBePrivate")
class MoodLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 标记已加载的表情数量
     */
    var needsLoadedCount: Boolean = false

    /**
     * 是否可编辑
     */
    var isEditEnable: Boolean = true

    /**
     * Rotate, scale and translate act on whatever layer onDown last picked. If that down missed
     * every layer, lastLayer is null and they do nothing and post no event.
     */
    private val onGestureListener: OnGestureListener = object : OnGestureListener {
        override fun onDown(px: Float, py: Float) {
            // The old layer is deselected before the hit test, so a down on empty space leaves no
            // layer selected.
            lastLayer?.setSelect(false)
            lastLayer = findCurrentTouchItem(px, py)
            lastLayer?.setSelect(true)
            if (lastLayer != null) {
                EventBus.getDefault().post(StickerOperateEvent(lastLayer?.sticker?.resourceId ?: ""))
            }
        }

        override fun onRotate(deltaAngle: Float, px: Float, py: Float) {
            lastLayer?.onRotate(deltaAngle, px, py)
            if (lastLayer != null) {
                EventBus.getDefault().post(StickerOperateEvent(lastLayer?.sticker?.resourceId ?: ""))
            }
        }

        override fun onScale(
            deltaScale: Float,
            px: Float,
            py: Float,
            e: MotionEvent
        ) {
            lastLayer?.onScale(deltaScale, px, py)
            if (lastLayer != null) {
                EventBus.getDefault().post(StickerOperateEvent(lastLayer?.sticker?.resourceId ?: ""))
            }
        }

        override fun onSingleTouch(px: Float, py: Float) {
            // ignore
        }

        override fun onTranslate(deltaX: Float, deltaY: Float, e1: MotionEvent?, e2: MotionEvent?) {
            lastLayer?.onTranslate(deltaX, deltaY)
            if (lastLayer != null) {
                EventBus.getDefault().post(StickerOperateEvent(lastLayer?.sticker?.resourceId ?: ""))
            }
        }
    }

    /**
     * Created lazily on the first edit-enabled touch, with this view's context and listener.
     */
    private val gestureHelper: GestureHelper by lazy {
        GestureHelper.create(context, onGestureListener)
    }

    /**
     * 记录上次的一层
     */
    private var lastLayer: LayerItemView? = null

    /**
     * The new layer becomes lastLayer and the previous one is deselected, so the newest layer
     * takes gestures until a down picks another. needsLoadedCount is copied when the layer is
     * created, so changing it later does not reach existing layers.
     */
    private fun addLayerReal(sticker: Sticker, isSelected: Boolean, loadedResult: () -> Unit = {}) {
        lastLayer?.setSelect(false)
        ImageLayerItemView(context).also { layerView ->
            layerView.needsLoadedCount = needsLoadedCount
            addView(layerView, createDefaultLayoutParam())
            layerView.bindBean(sticker, isSelected, loadedResult)
            layerView.setOnCloseListener { closed, item ->
                removeView(closed)
                item.sticker.let {
                    EventBus.getDefault().post(RemoveStickerEvent(it?.resourceId ?: "", it))
                }
            }
            lastLayer = layerView
        }
    }

    private fun createDefaultLayoutParam(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
            .apply {
                this.gravity = Gravity.CENTER
            }
    }

    /**
     * Children are walked from last to first because later children draw on top, so the topmost
     * layer at the point wins. Layers where isMySticker is false are passed over and can never be
     * selected or moved.
     */
    private fun findCurrentTouchItem(px: Float, py: Float): LayerItemView? {
        if (childCount <= 0) return null
        for (i in (childCount - 1) downTo 0) {
            val view = getChildAt(i)
            if (view is LayerItemView) {
                if (view.checkPointInView(px, py) && view.isMySticker()) {
                    return view
                }
            }
        }
        return null
    }

    /**
     * Matches on userId alone and scans from the first child, so the bottom-most layer with that
     * userId is returned.
     */
    private fun findLayerView(sticker: Sticker): LayerItemView? {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view is LayerItemView) {
                if (view.sticker?.userId == sticker.userId) {
                    return view
                }
            }
        }
        return null
    }

    private fun findMySticker(): LayerItemView? {
        if (childCount <= 0) return null
        var layerView: View?
        for (i in (childCount - 1) downTo 0) {
            layerView = getChildAt(i)
            if (layerView is LayerItemView) {
                if (layerView.isMySticker()) return layerView
            }
        }
        return null
    }

    fun addLayer(sticker: Sticker, isSelected: Boolean, loadedResult: () -> Unit = {}) {
        // Before the first layout, width or height is 0. The add is then posted to the view's
        // message queue so it runs after the pending layout pass.
        if (width == 0 || height == 0) {
            post { addLayerReal(sticker, isSelected, loadedResult) }
            return
        }
        addLayerReal(sticker, isSelected, loadedResult)
    }

    /**
     * RemoveStickerEvent is posted only for stickers whose isOld is false, but every child is
     * removed.
     */
    fun clearSticker() {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view is LayerItemView) {
                view.sticker?.apply {
                    if (!this.isOld) {
                        EventBus.getDefault().post(RemoveStickerEvent(this.resourceId ?: ""))
                    }
                }
            }
        }
        removeAllViews()
        lastLayer = null
    }

    fun getStickerList(): List<Sticker>? {
        // With no children this returns null. With children but none owned by the user it returns
        // an empty list, so callers must handle both cases.
        if (childCount == 0) return null
        return mutableListOf<Sticker>().apply {
            for (i in 0 until childCount) {
                val v = getChildAt(i)
                if (v is LayerItemView) {
                    if (v.isMySticker()) {
                        v.sticker?.apply {
                            add(this)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With editing off, events get the default FrameLayout handling and no gestures are
        // tracked.
        if (!isEditEnable) return super.onTouchEvent(event)
        return event?.let {
            gestureHelper.onTouchEvent(it)
        } ?: super.onTouchEvent(null)
    }

    fun updateStickerStatus(showBg: Boolean) {
        // Only the topmost layer owned by the user is toggled, and lastLayer is left unchanged.
        findMySticker()?.apply {
            this.setSelect(showBg)
        }
    }
}
