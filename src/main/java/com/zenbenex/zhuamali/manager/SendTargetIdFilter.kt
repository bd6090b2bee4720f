/*
 * Accepts a UiMessage whose message targetId equals the given id exactly.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.im.UiMessage

/**
 * 目标id过滤条件
 */
class SendTargetIdFilter(private val targetId: String) : (UiMessage) -> Boolean {
    override fun invoke(uimessage: UiMessage): Boolean = uimessage.message.targetId == targetId
}
