/*
 * Declares a cache keyed by string id for ICacheBean items, though the list overloads of add and
 * get use ConversationResBean instead of T.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.newmain.bean.ConversationResBean

interface ICache<T : ICacheBean> {
    fun add(data: T)
    fun add(data: List<ConversationResBean>)
    fun remove(id: String)
    suspend fun get(id: String): T?
    suspend fun get(ids: List<String>): List<ConversationResBean>?
    fun clearMemory()
}
