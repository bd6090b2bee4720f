/*
 * Accepts a UiMessage whose objectName appears in the given array, and a null entry matches a null
 * objectName.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.im.UiMessage

/**
 * objectName过滤条件
 */
class ObjectNameFilter(private val objectNames: Array<out String?>) : (UiMessage) -> Boolean {
    override fun invoke(uimessage: UiMessage): Boolean = objectNames.contains(uimessage.message.objectName)
}
