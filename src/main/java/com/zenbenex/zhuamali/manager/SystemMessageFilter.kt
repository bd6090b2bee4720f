/*
 * A stateless singleton that accepts a UiMessage only when isSystemMessage reports true for its
 * message.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.extend.isSystemMessage
import com.zenbenex.zhuamali.im.UiMessage

/**
 * 系统消息过滤条件
 */
object SystemMessageFilter: (UiMessage) -> Boolean {
    override fun invoke(uimessage: UiMessage): Boolean = uimessage.message.isSystemMessage()
}
