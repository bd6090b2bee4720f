/*
 * Carries one widget's payload, where the type string decides which of the nullable nested objects
 * holds the data. The groupId and roomId getters read the id from that object through orDefault,
 * and return 0 for any type they do not handle, including the empty default.
 */
package com.zenbenex.zhuamali.grouptool.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.main.bean.GroupRoomBean
import com.zenbenex.zhuamali.remoteWidget.RemoteWidgetMarker

@Keep
data class WidgetBean(
    var room: GroupRoomBean? = null,
    var album: Album? = null,
    var memory: AnniversaryBean? = null,
    var expert: Expert? = null,
    @SerializedName("appointment")
    var appointmentBean: AppointmentBean? = null,
    var type: String = ""
) : RemoteWidgetMarker {

    /**
     * Reads groupId from the object matching type only; a filled object under another type is
     * ignored.
     */
    val groupId: Long get() {
        return when (type) {
            ActivityType.ROOM.type -> {
                room?.groupId.orDefault()
            }
            ActivityType.ANNIVERSARY.type -> {
                memory?.groupId.orDefault()
            }
            ActivityType.ALBUM.type -> {
                album?.groupId.orDefault()
            }
            ActivityType.APPOINTMENT.type -> {
                appointmentBean?.groupId.orDefault()
            }

            ActivityType.EXPERT.type -> {
                expert?.groupId.orDefault()
            }
            else -> 0L
        }
    }

    /**
     * Only a ROOM widget yields a room id from its room; every other type gives 0.
     */
    val roomId: Long get() {
        return when (type) {
            ActivityType.ROOM.type -> {
                room?.roomId.orDefault()
            }
            else -> 0L
        }
    }

}
