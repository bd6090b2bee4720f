package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet

import com.zenbenex.zhuamali.R

class WhisperAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AAvatarView(context, attrs, defStyleAttr) {
    /**
     * Three default images, needsExpress off, and the whisper avatar layout.
     */
    override val defaultImageCount: Int
        get() = 3

    override fun needsExpress(): Boolean {
        return false
    }

    override val avatarLayoutId: Int
        get() = R.layout.layout_whisper_avatar

}
