package com.zenbenex.zhuamali.im.message

import androidx.annotation.Keep

import io.rong.imlib.model.MessageContent

/**
 * IMKit消息基类
 */
@Keep
abstract class BaseSystemMessage(bs: ByteArray? = null) : MessageContent() {
    // 消息类型
    var messageType: Int = Int.MIN_VALUE
}
