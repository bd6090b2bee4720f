/*
 * Order reply holding a uuid and pay_info, which APay hands to payReal.
 */
package com.zenbenex.zhuamali.pay

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderResultBean(var uuid: String? = null, @SerializedName("pay_info") var payInfo: PayInfoBean? = null)
