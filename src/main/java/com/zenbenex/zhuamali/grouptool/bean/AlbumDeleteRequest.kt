/*
 * Request body for deleting one album photo from a conversation.
 */
package com.zenbenex.zhuamali.grouptool.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from JSON keys: targetId and paramsType go out as conver_id and conver_type;
 * a null userId is dropped by Gson's default settings.
 */
@Keep
data class AlbumDeleteRequest(@SerializedName("album_id")
                              val albumId: Long,/*照片id*/
                         @SerializedName("content_id")
                              val contentId: Long,/*内容Id*/
                         @SerializedName("conver_id")
                              val targetId: String,
                         @SerializedName("conver_type")
                              val paramsType: Int,
                         @SerializedName("content_user_id")
                              val userId: Long?/*内容所有者的 user_id*/)
