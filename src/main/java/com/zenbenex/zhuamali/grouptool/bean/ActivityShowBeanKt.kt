/*
 * Turns an ActivityShowBean into GroupRoomBean rows, one for each non-null entry. Rows are built
 * in the order album, anniversary, expert, appointment, and each is tagged with a type code from 4
 * to 7 and its ActivityType. Each row copies its entry's groupId and uses its update time as
 * refreshTime. The list is then sorted so the newest refreshTime comes first.
 */
@file:JvmName("ActivityShowBeanKt")

package com.zenbenex.zhuamali.grouptool.bean

import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.main.bean.GroupRoomBean
import kotlin.math.max

/**
 * 转换链
 */
fun ActivityShowBean.convertToGroupRoomBean(
    appointmentTime: Long = 0L
): List<GroupRoomBean> {
    val list = mutableListOf<GroupRoomBean>()
    album?.let {
        val bean = GroupRoomBean()
        bean.groupId = it.groupId
        bean.album = album
        bean.type = 4
        bean.toolsType = ActivityType.ALBUM.type
        bean.refreshTime = album?.updateAt
        list.add(bean)
    }
    anniversary?.let {
        val bean = GroupRoomBean()
        bean.groupId = it.groupId
        bean.anniversary = anniversary
        bean.type = 5
        bean.toolsType = ActivityType.ANNIVERSARY.type
        bean.refreshTime = anniversary?.updateAt
        list.add(bean)
    }
    expert?.let {
        val bean = GroupRoomBean()
        bean.groupId = it.groupId
        bean.expert = expert
        bean.type = 6
        bean.toolsType = ActivityType.EXPERT.type
        bean.refreshTime = expert?.updateAt
        list.add(bean)
    }
    appointment?.let {
        val bean = GroupRoomBean()
        bean.groupId = it.groupId
        bean.appointment = appointment
        bean.type = 7
        bean.toolsType = ActivityType.APPOINTMENT.type
        // Uses the later of the caller's time and the entry's own update time. For example,
        // appointmentTime 500 with updateAt 300 gives 500.
        bean.refreshTime = max(appointmentTime, it.updateAt.orDefault())
        list.add(bean)
    }
    // With zero or one row there is nothing to order.
    if (list.size > 1) {
        // Compares o2 to o1, so larger times come first: 100 and 200 sort as 200, 100. Null times
        // use orDefault, and the sort is stable, so ties keep build order.
        list.sortWith { o1, o2 ->
            /**
             * 反向
             */
            return@sortWith compareValues(o2.refreshTime.orDefault(), o1.refreshTime.orDefault())
        }
    }
    return list
}
