/*
 * Declares a store of Friend records keyed by Long user id, in single and list forms, where
 * getLocalDressed is a plain call and getDressed suspends.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.friend.bean.Friend

interface IDressede {
    fun addDressed(dresseds: Friend, notNotify : Boolean = false)
    fun addDressed(dressed: List<Friend>, notNotify : Boolean = false)
    fun getLocalDressed(userId: Long): Friend?
    suspend fun getDressed(userId: Long): Friend?
    fun getLocalDressed(userIds: List<Long>): List<Friend>?
    suspend fun getDressed(userIds: List<Long>): List<Friend>?
    fun clearMemory()
    fun initLocalAllUserDressed()
}
