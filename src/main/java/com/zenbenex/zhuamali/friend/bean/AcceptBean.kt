/*
 * Gson model whose single field maps the JSON key accept_info.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AcceptBean(
    @SerializedName("accept_info")
    val acceptInfo: AcceptInfo
)
