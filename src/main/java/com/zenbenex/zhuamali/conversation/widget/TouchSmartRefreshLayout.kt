/*
 * Wraps SmartRefreshLayout so that each gesture reports to one callback at most once. It fires
 * either when movement first passes the touch slop, or on up/cancel if no move fired it.
 * super.dispatchTouchEvent runs first, so the callback fires after the layout has handled the
 * event. The hasDispatch and enableInvokeTouch flags carry state between event types, and
 * ACTION_DOWN clears hasDispatch.
 */
package com.zenbenex.zhuamali.conversation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class TouchSmartRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * The squared slop lets distances be compared without a square root. For example, slop 8 gives
     * 64, and a move of (6, 6) gives 72, which passes.
     */
    private val touchSlopSquare = touchSlop * touchSlop
    private var onTouch: (() -> Unit)? = null
    private var hasDispatch: Boolean = false


    var enableInvokeTouch = true // 为 false 时，下一次抬起/取消不触发 onTouch，随后自动恢复为 true

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) return super.dispatchTouchEvent(e)
        val result = super.dispatchTouchEvent(e)
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                hasDispatch = false
                downX = e.x
                downY = e.y

            }
            MotionEvent.ACTION_MOVE -> {
                val xSquare = (e.x - downX) * (e.x - downX)
                val ySquare = (e.y - downY) * (e.y - downY)
                if (xSquare + ySquare > touchSlopSquare && hasDispatch.not()) {
                    onTouch?.let {
                        it()
                    }
                    hasDispatch = true
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // The else branch also runs when a move already fired the callback, so
                // enableInvokeTouch returns to true after every up/cancel.
                if (enableInvokeTouch && hasDispatch.not()) {
                    onTouch?.let {
                        it()
                    }
                } else {
                    enableInvokeTouch = true
                    return result
                }
            }
        }
        return result
    }

    fun setOnTouchListener(onTouch: (() -> Unit)) {
        this.onTouch = onTouch
    }

}
