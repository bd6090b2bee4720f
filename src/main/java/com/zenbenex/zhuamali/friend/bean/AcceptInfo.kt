/*
 * Gson model reading the have_common_group flag into a Boolean.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AcceptInfo(
    @SerializedName("have_common_group")
    val haveCommonGroup: Boolean
)
