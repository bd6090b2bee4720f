/*
 * Callbacks that report whether an emoji, text, image or voice send succeeded; each does nothing
 * by default.
 */
package com.zenbenex.zhuamali.conversation.widget

interface IOutSendCallback {

    fun onEmojiSend(result:Boolean) {

    }

    fun onTextSend(result:Boolean) {

    }

    fun onImageSend(result:Boolean) {

    }

    fun onVoiceSend(result:Boolean) {

    }

}
