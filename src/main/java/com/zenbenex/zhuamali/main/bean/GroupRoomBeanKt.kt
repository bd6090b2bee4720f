/*
 * Builds a report record from a group room and checks whether the signed-in user owns a room.
 */
package com.zenbenex.zhuamali.main.bean

import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.room.MaterialAudit

fun GroupRoomBean.convertToMaterialAudit(groupId: Long, reportType:Int): MaterialAudit {
    val materialAudit =
        MaterialAudit(
            violationType = reportType
        )
    // A type of 0 reports the room message by its ids; any other type reports the attached
    // anniversary, which may be null.
    if (type == 0) {
        materialAudit.groupId = groupId
        materialAudit.msgId = msgId.toString()
        materialAudit.roomId = roomId
        materialAudit.bizType = "room"
        materialAudit.reportContent = mapOf(
            "msg_id" to msgId.orDefault(),
            "room_id" to roomId.orDefault()
        )
    } else {
        materialAudit.groupId = groupId
        materialAudit.bizType = ActivityType.ANNIVERSARY.type
        materialAudit.reportContent = anniversary
    }
    return materialAudit
}

fun GroupRoomBean?.isMyRoom():Boolean{
    // A null room or missing owner gives null here, which matches only a null current user id.
    return this?.owner?.userId == UserInfoManager.userId
}
