/*
 * Builds a RoomViewBean from group-room or room-history beans by copying owner and guests,
 * returning null for null input, and checks room ownership.
 */
@file:JvmName("RoomViewBeanKt")

package com.zenbenex.zhuamali.main.bean

import com.zenbenex.zhuamali.history.RoomHistoryBean
import com.zenbenex.zhuamali.manager.UserInfoManager

fun GroupRoomBean?.convertToRoomViewBean():RoomViewBean?{
    if(this==null){
        return null
    }
    val bean = RoomViewBean()
    bean.owner = owner
    bean.guests = guests
    return bean
}

fun RoomHistoryBean?.convertToRoomViewBean():RoomViewBean?{
    if(this==null){
        return null
    }
    val bean = RoomViewBean()
    bean.owner = owner
    bean.guests = guests
    return bean
}

fun RoomViewBean?.isMyRoom():Boolean{
    // Also returns true when both sides are null.
    return this?.owner?.userId == UserInfoManager.getUserId()
}
