/*
 * Declares the operations for keeping a user's friend relations: membership checks and lookups,
 * applying to add a friend, removing a friend over the network or only locally, adding and editing
 * friend records, and replacing, loading or clearing the held friend list.
 */
package com.zenbenex.zhuamali.friend

import com.zenbenex.zhuamali.friend.bean.ApplyFriendBean
import com.zenbenex.zhuamali.friend.bean.Friend

/**
 * getAllFriend returns Unit, so whatever it loads is not handed back as its return value;
 * fromServer defaults to false.
 */
interface IFriendRelation {

    /**
     * 判断是否为好友
     */
    fun isFriend(userId: Long): Boolean

    /**
     * 获取好友
     */
    fun getFriend(userId: Long): Friend?

    /**
     * 获取多个好友
     */
    fun getFriends(userIds: List<Long>): List<Friend>?

    /**
     * 申请添加好友
     */
    fun applyFriend(bean: ApplyFriendBean)

    /**
     * 根据网络删除好友
     */
    fun removeFriendByNetwork(userId: Long)

    /**
     * 根据本地删除好友
     */
    fun removeFriendByLocal(userId: Long)

    /**
     * 添加好友
     */
    fun addFriendyLocal(friend: Friend)

    /**
     * 修改好友备注
     */
    fun updateNoteName(userId: Long, noteName: String)

    /**
     * 更新好友
     */
    fun updateFriend(friend: Friend)

    /**
     * 设置所有好友
     */
    fun setAllFriend(list: List<Friend>?)

    /**
     * 获取所有好友
     */
    fun getAllFriend(fromServer: Boolean = false)

    /**
     * 清空内存
     */
    fun clearMemory()
}
