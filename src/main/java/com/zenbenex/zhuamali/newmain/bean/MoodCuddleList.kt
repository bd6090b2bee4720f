/*
 * One Gson-parsed page of mood cuddles with its page size and last id, all nullable and
 * Parcelable.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MoodCuddleList(
    @SerializedName("list")
    val list: List<MoodCuddleBean>?,
    @SerializedName("page_size")
    val pageSize: Int?,
    @SerializedName("last_id")
    val lastId: Long?
):Parcelable
