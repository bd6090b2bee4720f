/*
 * Builds the LastMessage summary for a conversation from an incoming UiMessage. The public
 * lastMessage compares the new message with the stored one. When the new one is not older, it
 * turns it into a LastMessage by content type: text, HQ voice, or friend notice. Any other content
 * type gives null.
 */
package com.zenbenex.zhuamali.conversation.bean

import com.zenbenex.zhuamali.extend.toLongOrDefault
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.uid
import com.zenbenex.zhuamali.im.message.FriendNtfMessage
import io.rong.message.HQVoiceMessage
import io.rong.message.TextMessage
import org.json.JSONObject

fun lastMessage(msg: UiMessage?, lastMessage: LastMessage?): LastMessage? {
    if (msg == null) return lastMessage
    if (lastMessage == null) return lastMessage(msg)
    // The stored timestamp is a string. With a stored "1700" and a sentTime of 1600, the stored
    // one is kept, while an equal time of 1700 replaces it.
    val sendTime = lastMessage.timestamp.toLongOrDefault()
    if (msg.sentTime < sendTime) return lastMessage

    if (msg.content is TextMessage) {
        (msg.content as? TextMessage)?.let {
            return lastTextMessage(it, msg.uid, msg)
        }
    }

    if (msg.content is HQVoiceMessage) { return lastVoiceMessage(msg) }

    (msg.content as? FriendNtfMessage)?.let {
        return lastFriendNtfMessage(msg, it)
    }
    return null
}

/**
 * Used when nothing is stored yet, so no time comparison is made.
 */
private fun lastMessage(msg: UiMessage) : LastMessage?
{
    (msg.content as? TextMessage)?.let {
        return lastTextMessage(it, msg.uid, msg)
    }

    if (msg.content is HQVoiceMessage) { return lastVoiceMessage(msg) }

    (msg.content as? FriendNtfMessage)?.let {
        return lastFriendNtfMessage(msg, it)
    }
    return null
}

fun lastFriendNtfMessage(msg: UiMessage, friendNtfMessage: FriendNtfMessage): LastMessage {
    val messageUid = msg.uid
    // Friend notices are shown as plain text with a fixed message and tagged as a text message.
    val content = JSONObject().put("content", "通过了朋友验证请求，现在我们可以愉快的聊天了").toString()
    val timestamp = msg.sentTime.toString()
    return LastMessage(
        objectName = "RC:TxtMsg",
        messageContent = content,
        timestamp = timestamp,
        messageUid = messageUid
    )
}



fun lastTextMessage(msg: TextMessage, messageUid: String, uiMessage: UiMessage): LastMessage {
    val content = JSONObject().put("content", msg.content).toString()
    val timestamp = uiMessage.sentTime.toString()
    return LastMessage(
        objectName = "RC:TxtMsg",
        messageContent = content,
        timestamp = timestamp,
        messageUid = messageUid
    )
}

/**
 * Voice summaries carry no content body, only the type, time and uid.
 */
fun lastVoiceMessage(msg: UiMessage): LastMessage {
    return LastMessage(
        objectName = "RC:HQVCMsg",
        timestamp = msg.sentTime.toString(),
        messageUid = msg.uid
    )
}
