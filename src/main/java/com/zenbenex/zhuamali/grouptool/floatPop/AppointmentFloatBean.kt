/*
 * Parcelable holder for one appointment's group ids, title, background image and optional music
 * id, which the floating card shows.
 */
package com.zenbenex.zhuamali.grouptool.floatPop

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AppointmentFloatBean(
    var groupId: Long = 0,
    var imGroupId: String = "",//im群id
    var appointmentId: Long = 0,
    var appointmentName: String = "",//约饭的标题
    var bgUrl: String = "",//背景图
    var musicId: String? = null,//音乐id
) : Parcelable
