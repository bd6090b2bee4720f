/*
 * Gson-mapped friend record; the @SerializedName annotations map snake_case JSON keys, and isAdd
 * and isSelected default to false.
 */
package com.zenbenex.zhuamali.setting.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Friend(
    var avatar: String? = null,
    @SerializedName("group_names")
    var groupNames: String? = null,
    var email: String? = null,
    @SerializedName("in_group")
    var inGroup: Boolean? = null,
    var nickname: String? = null,
    @SerializedName("user_id")
    var userId: Long? = null,
    var isAdd:Boolean = false,
    var isSelected:Boolean = false
)
