/*
 * Adapts AAvatarView for whisper avatars with a default image count of 3, needsExpress returning
 * false, and the whisper avatar layout.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet

import com.zenbenex.zhuamali.R

class WhisperAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AAvatarView(context, attrs, defStyleAttr) {
    override fun getDefaultImageCount(): Int =
        3

    override fun needsExpress(): Boolean {
        return false
    }

    override fun getAvatarLayoutId(): Int =
        R.layout.layout_whisper_avatar

}
