/*
 * RecyclerView whose own touch handling can be switched off through a public flag.
 */
package com.zenbenex.zhuamali.conversation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class InterceptorRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var touchEnable = true
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // When touchEnable is false, every event that reaches onTouchEvent is reported as consumed
        // without RecyclerView handling it, so touch does not scroll the list.
        return if (!touchEnable) true else super.onTouchEvent(e)
    }
}
