/*
 * Holds an anniversary record that Gson maps from JSON and that is also sent as the request body,
 * and it can be passed as a Parcelable. transactionId is a JVM transient field, so Gson leaves it
 * out when serializing and deserializing. memoryTimeSeconds falls back to the current epoch time
 * in seconds when memoryTime is unset; for example, 1,700,000,000,123 ms becomes 1,700,000,000.
 * Through IConversationToolsBean it gives widget code the conversation id, the type and localPath.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.remoteWidget.IConversationToolsBean
import kotlinx.parcelize.Parcelize

/**
 * 纪念日，同时用作保存纪念日的请求体
 */
@Keep
@Parcelize
data class AnniversaryBean(
    @SerializedName("group_id")
    var groupId: Long? = null,
    @SerializedName("conver_id")
    var targetId: String? = null,
    @SerializedName("conver_type")
    var type: Int? = null,
    @SerializedName("album_id")
    var albumId: Long? = null,
    @SerializedName("style_id")
    var styleId: Int = 0,
    @SerializedName("content")
    var content: String? = null,
    // 1 上传的图片 2 相册里的照片
    @SerializedName("photo_type")
    var photoType: Int? = null,
    @SerializedName("photo_id")
    var photoId: Long? = null,
    @SerializedName("photo_url")
    var photoUrl: String? = null,
    // 纪念日日期，单位秒
    @SerializedName("memory_time")
    var memoryTime: Long? = null,
    @SerializedName("anniversary_days")
    var anniversaryDays: Int = 0,
    @SerializedName("update_at")
    var updateAt: Long? = null,
    @Transient
    var transactionId: Long? = null,

    var localPath: String? = null
) : Parcelable, IConversationToolsBean {

    /**
     * 未设置日期时按今天计算
     */
    val memoryTimeSeconds: Long
        get() = memoryTime ?: (System.currentTimeMillis() / 1000)

    /**
     * The conversation id for the widget is targetId, filled from the JSON key conver_id.
     */
    override fun getConversationId(): String? = targetId

    /**
     * Returns conver_type unchanged, including null when it is unset.
     */
    override fun getCType(): Int? = type

    /**
     * The widget shows the local file at localPath; photoUrl is not used here.
     */
    override fun getShowBitmapPath(): String? = localPath
}
