/*
 * A RecyclerView that reports touch start and end to one optional listener: false when a finger
 * goes down, true when it lifts or the gesture is cancelled.
 */
package com.zenbenex.zhuamali.grouptool.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class TouchRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {


    private var onTouchChange: ((isTouchUp: Boolean) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            // The event is dispatched first, so the listener runs after scrolling and child views
            // have handled it.
            val result = super.dispatchTouchEvent(it)
            when (it.action) {
                MotionEvent.ACTION_DOWN ->
                    onTouchChange?.invoke(false)

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    onTouchChange?.invoke(true)
            }
            return result
        } ?: return super.dispatchTouchEvent(ev)
    }


    /**
     * Only one listener is kept, and a new call replaces the earlier one.
     */
    fun setOnTouchChangeListener(onTouchChange: (Boolean) -> Unit) {
        this.onTouchChange = onTouchChange
    }
}
