/*
 * Holds one album photo as mapped by Gson from snake_case JSON keys, and can be passed between
 * components as a Parcelable. Through IConversationToolsBean it gives widget code the conversation
 * id (conver_id, stored in targetId), the conversation type and the local image path. The display
 * helpers derive their values on every read: showAvatar uses customAvatar when it is non-empty,
 * then avatar, then an empty string. isMine compares userId with the current
 * UserInfoManager.userId at each read. localPath has no @SerializedName, so Gson maps it by its
 * field name.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.remoteWidget.IConversationToolsBean
import kotlinx.parcelize.Parcelize

/**
 * 私密空间（相册）里的一张照片
 */
@Keep
@Parcelize
data class Album(
    @SerializedName("album_id")
    var albumId: Long? = null,
    @SerializedName("content_id")
    var contentId: Long? = null,
    @SerializedName("group_id")
    var groupId: Long? = null,
    @SerializedName("conver_id")
    var targetId: String? = null,
    @SerializedName("conver_type")
    var type: Int? = null,
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("avatar")
    var avatar: String? = null,
    @SerializedName("custom_avatar")
    var customAvatar: String? = null,
    @SerializedName("photo_url")
    var photoUrl: String? = null,
    @SerializedName("photo_width")
    var photoWidth: Float? = null,
    @SerializedName("photo_height")
    var photoHeight: Float? = null,
    @SerializedName("content_txt")
    var contentTxt: String? = null,
    @SerializedName("publish_at")
    var publishAt: Long? = null,
    @SerializedName("update_at")
    var updateAt: Long? = null,
    //是否已销毁
    @SerializedName("is_destroyed")
    var isDestroyed: Boolean = false,
    //是否是当年的第一张，列表里展示年份
    @SerializedName("is_new_year")
    var isNewYear: Boolean? = null,
    @SerializedName("year")
    var year: String? = null,

    var localPath: String? = null
) : Parcelable, IConversationToolsBean {

    //标识是否是自己发布的
    val isMine: Boolean
        get() = userId == UserInfoManager.userId

    //用于显示的头像
    val showAvatar: String
        get() = customAvatar.takeIf { !it.isNullOrEmpty() } ?: avatar ?: ""

    /**
     * A null nickname becomes an empty string, so views never show "null".
     */
    val showName: String
        get() = nickname.orEmpty()

    /**
     * The widget reads the conversation id from targetId, which holds the JSON key conver_id.
     */
    override fun getConversationId(): String? = targetId

    /**
     * The conversation type comes from conver_type and may be null.
     */
    override fun getCType(): Int? = type

    /**
     * The widget's image is the local file in localPath, not photoUrl.
     */
    override fun getShowBitmapPath(): String? = localPath
}
