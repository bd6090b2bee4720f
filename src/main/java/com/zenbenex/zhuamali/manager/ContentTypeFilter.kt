/*
 * Keeps only UiMessages whose content class is one of the given classes.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.im.UiMessage

import io.rong.imlib.model.MessageContent

/**
 * 消息类型过滤条件
 */
class ContentTypeFilter(private val contentType: Array<out Class<out MessageContent?>>) :
    (UiMessage) -> Boolean {

    /**
     * Exact class match, so subclasses fail.
     */
    override fun invoke(uimessage: UiMessage): Boolean = contentType.contains(uimessage.message.content.javaClass)
}
