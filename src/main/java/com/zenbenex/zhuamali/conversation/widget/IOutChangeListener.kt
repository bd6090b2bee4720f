/*
 * Callbacks for changes in external input: the selected emoji per tab, text, image paths with a
 * type, and a voice uri with a duration. Every method defaults to doing nothing.
 */
package com.zenbenex.zhuamali.conversation.widget

import android.net.Uri
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabType

/**
 * 外部输入变化回调
 */
interface IOutChangeListener {
    /**
     * 选中表情改变
     * @param emojiMap
     */
    fun onEmojiChange(  emojiMap: Map<TabType, ITabMaterialBean>) {

    }

    fun onTextChange(text: String) {

    }

    fun onImageChange(path: List<String>, type: Int) {

    }

    fun onVoiceChange(path: Uri?, duration: Int) {

    }
}
