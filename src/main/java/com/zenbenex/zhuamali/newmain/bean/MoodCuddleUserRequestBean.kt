/*
 * Request body for cuddling a user, mapping the target user id, cuddle animation and count to
 * their JSON keys, each defaulting to null.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class MoodCuddleUserRequestBean (

    @SerializedName("target_user_id")
    val targetUesrId: Long?=null,

    @SerializedName("cuddle_animation")
    val cuddleAnimation: Int? =null,

    @SerializedName("count")
    val count: Int?=null,

): Parcelable
