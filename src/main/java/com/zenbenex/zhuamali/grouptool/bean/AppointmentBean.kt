package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.friend.bean.Friend
import kotlinx.parcelize.Parcelize

/**
 * 约会
 */
@Keep
@Parcelize
data class AppointmentBean(
    @SerializedName("appointment_id")
    var appointmentId: Long? = null,
    @SerializedName("appointment_conv_id")
    var appointmentConvId: String? = null,
    @SerializedName("appointment_name")
    var appointmentName: String? = null,
    @SerializedName("appointment_date")
    var appointmentDate: String? = null,
    @SerializedName("group_id")
    var groupId: Long? = null,
    @SerializedName("photo_url")
    var photoUrl: String? = null,
    // 是否有人在约会中
    @SerializedName("is_online")
    var isOnline: Boolean = false,
    // 在线的成员
    @SerializedName("online_list")
    var onlineList: List<Friend>? = null,
    // 时长排行
    @SerializedName("friend_list")
    var friendList: List<Friend>? = null,
    @SerializedName("update_at")
    var updateAt: Long? = null,
) : Parcelable
