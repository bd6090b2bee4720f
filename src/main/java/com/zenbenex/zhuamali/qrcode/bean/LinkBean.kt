/*
 * Holds share-invite link data: Gson maps the snake_case JSON keys onto fields, and Parcelize lets
 * it be passed between Android components.
 */
package com.zenbenex.zhuamali.qrcode.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LinkBean(
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("invite_type")
    val inviteType: String?,
    @SerializedName("invite_code")
    val inviteCode: String?,
    @SerializedName("short_url")
    val shortUrl: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("cover_url")
    val coverUrl: String?,
    @SerializedName("create_time")
    var createTime: Long?,
    @SerializedName("expire_time")
    var expireTime: Long? = null,
    var forShare: Boolean = false,
) : Parcelable
