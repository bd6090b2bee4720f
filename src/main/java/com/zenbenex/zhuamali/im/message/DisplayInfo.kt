/*
 * Holds a group conversation's display data, with group details, users and the latest sender's
 * text and avatar, read from JSON by Gson through the snake_case keys and passed between Android
 * components as a Parcelable.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use;
 * keys absent from the JSON then keep their defaults, null for most fields but 0 for from.
 */
@Parcelize
data class DisplayInfo(
    @SerializedName("group_id") var groupId: Long? = null,
    @SerializedName("group_name") var groupName: String? = null,
    @SerializedName("total_message_num") var totalMessageNum: Int? = null,
    @SerializedName("users") var users: List<User>? = null,
    @SerializedName("sort") var sort: Int? = null,
    @SerializedName("show_guide") var showGuide: Boolean? = null,

    @SerializedName("text") var text: String? = null,
    @SerializedName("user_id") var userId: String? = null,
    @SerializedName("send_name") var sendName: String? = null,
    @SerializedName("send_avatar") var sendAvatar: String? = null,
    @SerializedName("from") var from: Int? = 0,
    /**
     * 自定义头像
     */
    @SerializedName("custom_avatar") var customAvatar: String? = null,
) : Parcelable
