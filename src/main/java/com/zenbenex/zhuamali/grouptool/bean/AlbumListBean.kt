/*
 * Album list page holding last_id and a mutable photo list that defaults to null.
 */
package com.zenbenex.zhuamali.grouptool.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AlbumListBean(
    @SerializedName("last_id") var lastId: Long,
    @SerializedName("photo_list") var photoList: MutableList<Album>? = null
)
