// Stand-in for aitsuki SwipeMenuRecyclerView's SwipeLayout (com.github.aitsuki:SwipeMenuRecyclerView, not served).
// The menu children carry layout_gravity end; the content is the child without a horizontal gravity. A
// horizontal drag slides the content to uncover the end menu; it snaps open or closed on release.
package com.aitsuki.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

open class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var downTranslation = 0f
    private var dragging = false

    var isEndMenuOpen = false
        private set

    private fun horizontalGravity(child: View) =
        Gravity.getAbsoluteGravity((child.layoutParams as LayoutParams).gravity, layoutDirection) and
            Gravity.HORIZONTAL_GRAVITY_MASK

    private val contentView: View?
        get() = (childCount - 1 downTo 0).map { getChildAt(it) }
            .firstOrNull { (it.layoutParams as LayoutParams).gravity == -1 || horizontalGravity(it) == 0 }

    /**
     * Only an end menu, one whose gravity comes out as right, is found, so content only slides
     * left; the library's SwipeLayout also takes a menu on the left side.
     */
    private val endMenuWidth: Int
        get() = (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it != contentView && horizontalGravity(it) == Gravity.RIGHT }?.width ?: 0

    fun closeEndMenu(animate: Boolean) {
        moveContent(0f, animate)
    }

    private fun moveContent(x: Float, animate: Boolean) {
        val content = contentView ?: return
        content.animate().cancel()
        if (animate) content.animate().translationX(x).start() else content.translationX = x
        isEndMenuOpen = x != 0f
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                downTranslation = contentView?.translationX ?: 0f
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> startDragIfSwiped(ev)
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                super.onTouchEvent(ev)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && startDragIfSwiped(ev)) {
                    super.onTouchEvent(MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL })
                }
                if (dragging) {
                    contentView?.translationX = (downTranslation + ev.x - downX).coerceIn(-endMenuWidth.toFloat(), 0f)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    val open = (contentView?.translationX ?: 0f) < -endMenuWidth / 2f
                    moveContent(if (open) -endMenuWidth.toFloat() else 0f, true)
                    return true
                }
                // A tap on the content of an open menu closes it.
                if (isEndMenuOpen && ev.actionMasked == MotionEvent.ACTION_UP) {
                    closeEndMenu(true)
                    return true
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    private fun startDragIfSwiped(ev: MotionEvent): Boolean {
        val dx = ev.x - downX
        if (!dragging && endMenuWidth > 0 && abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
            dragging = true
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return dragging
    }
}
