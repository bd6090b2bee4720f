/*
 * Keeps an in-memory, process-wide map of sync flags, where any key never set reads as false.
 */
package com.zenbenex.zhuamali.grouptool.service

object MessageStatusCache {

    /***
     * 用户是否已同步本地消息
     */
    private val synchLocalMessageMap: MutableMap<String, Boolean> = mutableMapOf()

    fun addSyncStatus(key: String, value: Boolean) {
        synchLocalMessageMap[key] = value
    }

    fun getSyncStatus(key: String): Boolean {
        return synchLocalMessageMap[key] ?: false
    }

}
