/*
 * Gson maps the snake_case click_action and registration_token JSON keys onto these push body
 * properties.
 */
package com.zenbenex.zhuamali.push.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GooglePushBodyBean(
    var body: Body? = null,
    @SerializedName("click_action") var clickAction: String? = null,
    @SerializedName("registration_token") var registrationToken: String? = null
)
