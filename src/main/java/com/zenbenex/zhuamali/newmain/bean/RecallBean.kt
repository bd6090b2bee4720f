/*
 * Parcelable record of a recall event, filled by Gson through the serialized names: conversation
 * id, sender user id, group id and recall_all_time value.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RecallBean(
    @SerializedName("conv_id")
    val convId: String,
    @SerializedName("from_userid")
    val fromUserid: Long,
    @SerializedName("group_id")
    val groupId: Int,
    @SerializedName("recall_all_time")
    val recallAllTime: Long,
) : Parcelable
