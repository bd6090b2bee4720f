package com.zenbenex.zhuamali.im

import android.os.Parcelable
import com.zenbenex.zhuamali.extend.isSystemMessage
import io.rong.imkit.model.UiMessage as RongUiMessage
import io.rong.imlib.model.Message
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only message and isOffline, so hasChanged and playState go back to their
 * defaults after unparcelling.
 */
@Parcelize
class UiMessage(private val message: Message, val isOffline: Boolean = false) : Parcelable,
    RongUiMessage(message) {
    /**
     * 消息的状态，是否改变了。true 表示变化了，false 表示没有
     */
    var hasChanged: Boolean = false

    /*
    * 消息播放状态
    */
    var playState = PlayState.NORMAL.value

    /**
     * Two messages are equal when their messageId matches, whatever their offline, play or changed
     * state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UiMessage

        return messageId == other.messageId
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + isOffline.hashCode()
        result = 31 * result + playState
        result = 31 * result + hasChanged.hashCode()
        return result
    }

    /**
     * 是否为系统消息
     * @return true:系统消息，false:非系统消息
     */
    fun isSystemMessage(): Boolean {
        return message.isSystemMessage()
    }
}
