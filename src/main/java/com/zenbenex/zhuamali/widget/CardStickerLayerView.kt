/*
 * Stacks sticker views in a FrameLayout and lets the user move, scale and rotate one of them.
 * addLayer defers the add with post until the view has a measured size, drops any child with the
 * same userId and evicts the oldest child once five are present. When isEditable, touches go to a
 * lazily built GestureHelper. Its listener picks a target into lastLayer on down, then applies
 * translate, scale and rotate deltas to it, posting a StickerOperateEvent for each step. Closing a
 * sticker removes it and posts a RemoveStickerEvent.
 */
package com.zenbenex.zhuamali.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout

import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.main.event.RemoveStickerEvent
import com.zenbenex.zhuamali.main.event.StickerOperateEvent
import com.zenbenex.zhuamali.room.GestureHelper
import com.zenbenex.zhuamali.room.LayerItemView
import com.zenbenex.zhuamali.room.OnGestureListener

import org.greenrobot.eventbus.EventBus

class CardStickerLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The sticker that receives gesture deltas. It is set by onDown and by every newly added
     * layer, and clearSticker resets it to null.
     */
    private var lastLayer: LayerItemView? = null
    private var onStickerClick: ((LayerItemView?) -> Unit)? = null
    /**
     * At this many children, adding removes child 0, the earliest added still present; the
     * same-user removal runs first, so replacing a user's sticker among five children evicts
     * nothing.
     */
    private var maxStickerCount = 5
    /**
     * Copied onto each ImageLayerItemView when it is created, so changing it later leaves existing
     * items as they are.
     */
    var needsLoadedCount: Boolean = false
    var isEditable = true


    /**
     * Lazy because onGestureListener is declared below; Kotlin initialises properties in
     * declaration order, so an eager create here would receive a null listener.
     */
    private val gestureHelper by lazy { GestureHelper.create(context, onGestureListener) }
    private val onGestureListener: OnGestureListener = object : OnGestureListener {
        override fun onSingleTouch(px: Float, py: Float) {}
        // Deselects the old target, then hit-tests top to bottom for a sticker whose isMySticker()
        // is true. If there is none, lastLayer stays null, so later moves do nothing, and the
        // callback gets the topmost hit of any kind, or null on empty space.
        override fun onDown(px: Float, py: Float) {
            lastLayer?.setSelect(false)
            lastLayer = findCurrentTouchMyItem(px, py)
            lastLayer?.setSelect(true)
            if (lastLayer != null) {
                onStickerClick?.invoke(lastLayer)
            } else {
                onStickerClick?.invoke(findCurrentTouchItem(px, py))
            }
        }

        // Each gesture step posts the target's resourceId, or an empty string when its sticker or
        // id is null; with no target nothing is posted.
        override fun onTranslate(deltaX: Float, deltaY: Float, e1: MotionEvent?, e2: MotionEvent?) {
            lastLayer?.onTranslate(deltaX, deltaY)
            if (lastLayer != null) {
                EventBus.getDefault().post(StickerOperateEvent(lastLayer?.sticker?.resourceId ?: ""))
            }
        }

        override fun onScale(deltaScale: Float, px: Float, py: Float, e: MotionEvent) {
            lastLayer?.onScale(deltaScale, px, py)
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
    }

    /**
     * Order matters: deselect the old target, remove this user's sticker, then enforce the cap, so
     * the cap counts only what remains. For example, five children and a new userId means child 0
     * is removed and the new item is appended on top, leaving five.
     */
    private fun addLayerReal(sticker: Sticker, isSelected: Boolean, loadedResult: () -> Unit = {}) {
        lastLayer?.setSelect(false)
        //去除同一用户的贴纸
        findLayerView(sticker)?.let {
            removeView(it as android.view.View)
        }
        if (childCount >= maxStickerCount) {
            removeViewAt(0)
        }
        //贴纸数据
        val layerItem = ImageLayerItemView(context)
        layerItem.needsLoadedCount = needsLoadedCount
        // Each new sticker is laid out wrap-content at the centre of the layer.
        addView(layerItem, createDefaultLayoutParam())
        layerItem.bindBean(sticker, isSelected, loadedResult)
        // The close callback removes the item and reports its resourceId (empty if null) along
        // with the sticker.
        layerItem.setOnCloseListener { v, view ->
            removeView(v)
            val itemSticker = view.sticker
            EventBus.getDefault().post(RemoveStickerEvent(itemSticker?.resourceId ?: "", itemSticker))
        }
        lastLayer = layerItem
    }

    private fun createDefaultLayoutParam(): LayoutParams {
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
    }

    /**
     * Scans from the last child down because later children draw over earlier ones, so the
     * visually topmost hit wins.
     */
    private fun findCurrentTouchItem(px: Float, py: Float): LayerItemView? {
        if (childCount <= 0) return null
        for (i in (childCount - 1) downTo 0) {
            val childView = getChildAt(i)
            if (childView is LayerItemView && childView.checkPointInView(px, py)) {
                return childView
            }
        }
        return null
    }

    /**
     * Same top-down scan, but it skips hits that are not own stickers, so an own sticker lying
     * under someone else's can still be picked.
     */
    private fun findCurrentTouchMyItem(px: Float, py: Float): LayerItemView? {
        if (childCount <= 0) return null
        for (i in (childCount - 1) downTo 0) {
            val childView = getChildAt(i)
            if (childView is LayerItemView && childView.checkPointInView(px, py)) {
                if (childView.isMySticker()) return childView
            }
        }
        return null
    }

    /**
     * Matches by userId only, which keeps at most one sticker per user in the layer.
     */
    private fun findLayerView(sticker: Sticker): LayerItemView? {
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView is LayerItemView) {
                if (childView.sticker?.userId == sticker.userId) return childView
            }
        }
        return null
    }

    private fun findMySticker(): LayerItemView? {
        if (childCount <= 0) return null
        for (i in (childCount - 1) downTo 0) {
            val childView = getChildAt(i)
            if (childView is LayerItemView) {
                if (childView.isMySticker()) return childView
            }
        }
        return null
    }

    /**
     * Before the first layout the measured size is zero, so the add is deferred with post instead
     * of running immediately.
     */
    fun addLayer(sticker: Sticker, isSelected: Boolean, loadedResult: () -> Unit = {}) {
        if (measuredWidth > 0 && measuredHeight > 0) {
            addLayerReal(sticker, isSelected, loadedResult)
        } else {
            post {
                addLayerReal(sticker, isSelected, loadedResult)
            }
        }

    }

    fun clearSticker() {
        removeAllViews()
        lastLayer = null
    }

    /**
     * Returns null when there are no children at all, but an empty list when children exist and
     * none is an own sticker; the order is child order, bottom to top.
     */
    val stickerList: List<Sticker>?
        get() {
            if (childCount == 0) return null
            val stickers = arrayListOf<Sticker>()
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                if (childView is LayerItemView) {
                    if (childView.isMySticker()) {
                        childView.sticker?.let {
                            stickers.add(it)
                        }
                    }
                }
            }
            return stickers
        }

    /**
     * When editable, the GestureHelper's result decides whether the event is consumed; otherwise
     * FrameLayout's default handling applies.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && isEditable) {
            return gestureHelper.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    fun setOnStickerTouchListener(onStickerClick: (LayerItemView?) -> Unit) {
        this.onStickerClick = onStickerClick
    }

    /**
     * 更新自己贴纸的选中状态，选中时发送贴纸操作事件
     */
    fun updateStickerStatus(showBg: Boolean) {
        // Returns early when there is no own sticker; otherwise only the topmost own sticker
        // changes.
        val myCurrentSticker = findMySticker() ?: return
        myCurrentSticker.setSelect(showBg)
        if (showBg) {
            EventBus.getDefault().post(StickerOperateEvent(myCurrentSticker.sticker?.resourceId ?: ""))
        }
    }
}
