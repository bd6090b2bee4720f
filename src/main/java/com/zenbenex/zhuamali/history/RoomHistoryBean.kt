/*
 * Holds one room history record, read from JSON by Gson through the serialized names and passed
 * between screens as a Parcelable. isSelected is marked transient so Gson skips it; it only tracks
 * multi-select state.
 */
package com.zenbenex.zhuamali.history

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.main.bean.Guest

import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so RoomHistoryBean() yields a blank record, which the preview
 * screen appends as its last list item.
 */
@Parcelize
class RoomHistoryBean(
    @SerializedName("guests")
    var guests: List<Guest>? = null,

    @SerializedName("msg_id")
    var msgId: Long? = 0L,

    /**
     * 当时的灵魂主人
     */
    @SerializedName("owner")
    var owner: Guest? = null,

    @SerializedName("send_timestamp")
    var sendTimestamp: Long = 0L,
    /**
     * 房间号
     */
    @SerializedName("room_id")
    var roomId: Long? = 0L,

    /**
     *是否为新故事
     */
    @SerializedName("is_new_story")
    var isNewStory: Boolean = false,

    /**
     *是否为新的一天
     */
    @SerializedName("is_new_day")
    var isNewDay: Boolean = false,
    /**
     *是否选中，用于清空历史记录的多选处理
     */
    @Transient
    var isSelected: Boolean = false,
): Parcelable
