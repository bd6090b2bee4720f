/*
 * Gson model pairing a user_info Friend with an apply_result integer code.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApplyFriend(
    @SerializedName("user_info")
    var userInfo:Friend?=null,
    @SerializedName("apply_result")
    var applyResult:Int=0
){
    /**
     * True only for result code 2; the code defaults to 0.
     */
    val applicationApprovedImmediately:Boolean
        get() = applyResult == 2
}
