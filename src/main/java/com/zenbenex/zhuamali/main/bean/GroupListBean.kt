/*
 * Wraps a Gson-parsed groups list together with its page_token string.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GroupListBean(
    @SerializedName("groups") var groups: List<Group>? = null,
    @SerializedName("page_token") var pageToken: String? = null,
)
