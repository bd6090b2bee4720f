/*
 * Helpers for IM message handling: copying wrapper content through a Parcel, spotting system
 * messages, and encoding a wrapper as JSON bytes.
 */
package com.zenbenex.zhuamali.extend

import android.os.Parcel
import com.zenbenex.zhuamali.im.message.MessageContentWrapper
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

const val SYSTEM_USER_ID = "system_user"

fun MessageContentWrapper.copyTo(targetMessage: MessageContentWrapper) {
    val parcel = Parcel.obtain()
    this.writeToParcel(parcel, 0)
    // Rewinding to position 0 makes the read start where the write began. Without it,
    // initFromParcel would read from the end of the data.
    parcel.setDataPosition(0)
    targetMessage.initFromParcel(parcel)
    parcel.recycle()
}

fun Message.isSystemMessage(): Boolean {
    // Either the conversation type or the reserved sender id is enough on its own to count as a
    // system message.
    return this.conversationType == Conversation.ConversationType.SYSTEM || this.senderUserId == SYSTEM_USER_ID
}

fun <T : MessageContentWrapper> T.toByteArray(): ByteArray {
    // Kotlin's toByteArray encodes the JSON text as UTF-8.
    return this.toJson().toByteArray()
}
