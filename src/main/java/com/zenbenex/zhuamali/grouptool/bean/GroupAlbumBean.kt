/*
 * Holds a group id and album id pair for Gson.
 */
package com.zenbenex.zhuamali.grouptool.bean

import com.google.gson.annotations.SerializedName

/**
 * It is not Parcelable; albumId starts at 0 and groupId at null.
 */
class GroupAlbumBean(
    @SerializedName("group_id")
    var groupId: Long? = null,
    @SerializedName("album_id")
    var albumId: Long = 0
)
