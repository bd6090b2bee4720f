/*
 * Holds one group room, read by Gson from snake_case JSON keys and passed between Android
 * components as a Parcelable generated by @Parcelize.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.grouptool.bean.Album
import com.zenbenex.zhuamali.grouptool.bean.AnniversaryBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentBean
import com.zenbenex.zhuamali.grouptool.bean.Expert
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class GroupRoomBean(
    @SerializedName("group_id")
    var groupId: Long? = 0L,
    @SerializedName("guests")
    var guests: List<Guest>? = null,
    @SerializedName("msg_id")
    var msgId: Long? = 0L,
    @SerializedName("owner")
    var owner: Guest? = null,
    @SerializedName("refresh_time")
    var refreshTime: Long? = 0L,
    @SerializedName("room_id")
    var roomId: Long? = 0L,
    @SerializedName("room_name")
    var roomName: String? = "",
    var type:Int = 0,
    @Transient
    var count: Int = 0,
    @Transient
    var historyCount: Int = 0,
    @Transient
    var album: Album? = null, // 相册
    @Transient
    var anniversary: AnniversaryBean? = null, //周年庆
    @Transient
    var appointment: AppointmentBean? = null, //约会
    @Transient
    var expert: Expert? = null,
    var toolsType:String = "",
    var isDelete:Boolean = false
) : Parcelable
