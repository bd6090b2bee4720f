/*
 * Holds one music item: the id, image and url from JSON, plus a local path and state that can be
 * changed to track its download.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.grouptool.adapter.DownloadStatus

import kotlinx.parcelize.Parcelize

/**
 * When built through the constructor, localPath starts at null and state at the value of
 * DownloadStatus.NOT_DOWNLOAD.
 */
@Keep
@Parcelize
data class Music(
    @SerializedName("id")
    val id: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("localPath")
    var localPath: String? = null,
    @SerializedName("state")
    var state: Int = DownloadStatus.NOT_DOWNLOAD.value
) : Parcelable
