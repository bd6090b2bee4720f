/*
 * Avatar variant of AAvatarView that supplies its own layout and root avatar view, and toggles a
 * speech bubble, an arrow and a hand.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.orFalse

class MoodAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AAvatarView(context, attrs, defStyle) {

    override fun getAvatarLayoutId(): Int =
        R.layout.layout_mood_avatar

    override val myAvatar: View
        get() = findViewById<View>(R.id.cl_avatar)


    /**
     * The arrow and bubble appear only when isVisiable is true and content is non-empty, while the
     * hand follows the flag alone. So true with null or empty content shows just the hand. Safe
     * calls skip any of these views that are null.
     */
    fun makeBubbleAndHandVisiable(isVisiable: Boolean, content: String?) {
        vArrow?.setVisibility(
            if (isVisiable && content.isNotNullOrEmpty().orFalse()) View.VISIBLE else View.GONE
        )
        bubbleContainer?.setVisibility(
            if (isVisiable && content.isNotNullOrEmpty().orFalse()) View.VISIBLE else View.GONE
        )
        ivHand?.setVisibility(
            if (isVisiable) View.VISIBLE else View.GONE
        )
    }
}
