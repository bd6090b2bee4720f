/*
 * Request body naming an expert, plus an optional activity, conversation id and type and two task
 * values, each sent under its SerializedName key.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * As a data class, equality and copy cover all six fields.
 */
@Keep
@Parcelize
data class ExpertRequestBean constructor(
    @SerializedName("expert_id")
    val expertId: Long?,
    @SerializedName("activity_id")
    val activityId: Long?,
    @SerializedName("conver_id")
    val targetId: String?,
    @SerializedName("conver_type")
    val type: Int?,
    @SerializedName("txtaskv")
    val txtaskv: String?,
    @SerializedName("txtaskn")
    val txtaskn: String?
) : Parcelable {

    /**
     * Builds a request for the expert alone, with the other five fields null.
     */
    constructor(expertId: Long) : this(expertId, null, null, null, null, null)
}
