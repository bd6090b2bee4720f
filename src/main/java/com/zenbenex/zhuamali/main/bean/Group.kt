/*
 * Holds one chat group, read from JSON through Gson's SerializedName keys and passed between
 * Android components as a Parcelize-generated Parcelable.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Group(
    @SerializedName("group_id")
    var groupId: Long? = null,
    @SerializedName("group_name")
    var groupName: String? = null,
    @SerializedName("show_guide")
    var showGuide: Boolean? = null,
    @SerializedName("is_default_group")
    var isDefaultGroup: Boolean? = null,
    @SerializedName("sort")
    var sort: Int? = null,
    @SerializedName("total_message_num")
    var totalMessageNum: Int = -1,
    @SerializedName("users")
    var users: List<User>? = null,
    var type: Int = 0//类型
) : Parcelable {
    /**
     * Kept out of the parcel and, being transient, skipped by Gson, so it reads false after
     * unparceling or parsing.
     */
    @IgnoredOnParcel
    @Transient
    var isSelected: Boolean = false
}
