/*
 * Payment parameters from the order reply, read from the JSON keys timestamp, prepay_id, noncestr
 * and sign; every field is nullable.
 */
package com.zenbenex.zhuamali.pay

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PayInfoBean(

    @SerializedName("timestamp") var timestamp: String? = null,

    @SerializedName("prepay_id") var prepayId: String? = null,

    @SerializedName("noncestr") var nonceStr: String? = null,

    @SerializedName("sign") var sign: String? = null
)
