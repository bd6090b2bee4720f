/*
 * Each of the interface's three getters defaults to null, so implementers override only what they
 * supply.
 */
package com.zenbenex.zhuamali.remoteWidget

interface IConversationToolsBean {
    fun getConversationId(): String? {
        return null
    }

    fun getCType(): Int? {
        return null
    }

    fun getShowBitmapPath(): String? {
        return null
    }
}
