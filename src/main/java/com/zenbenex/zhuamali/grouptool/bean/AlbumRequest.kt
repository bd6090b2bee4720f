/*
 * Holds an album photo's fields, which Gson writes to or reads from JSON under the snake_case keys
 * given.
 */
package com.zenbenex.zhuamali.grouptool.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these reflected fields; targetId and paramsType map to
 * conver_id and conver_type.
 */
@Keep
data class AlbumRequest(
    @SerializedName("album_id")
    val albumId: Long,
    @SerializedName("content_txt")
    val contentTxt: String,
    @SerializedName("conver_id")
    val targetId: String,
    @SerializedName("conver_type")
    val paramsType: Int,
    @SerializedName("photo_height")
    val photoHeight: Float,
    @SerializedName("photo_url")
    val photoUrl: String,
    @SerializedName("photo_width")
    val photoWidth: Float
)
