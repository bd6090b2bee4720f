/*
 * Holds the group-notification payload that Gson maps from snake_case JSON keys onto nullable
 * fields; GroupNtfMessage keeps it as JSON text and parses it back on demand.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.grouptool.bean.ReminderTime
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GroupNtfData(
    @SerializedName("operator_nickname")
    val operatorNickname: String?, // 昵称
    @SerializedName("activity_name")
    val activityName: String?, // 群聊名称
    @SerializedName("photo_type")
    val photoType: Int?, // 背景类型
    @SerializedName("photo_url")
    val photoUrl: String?, // 群聊背景
    @SerializedName("reminder")
    val reminderTime: ReminderTime?, // 提醒时间
) : Parcelable
