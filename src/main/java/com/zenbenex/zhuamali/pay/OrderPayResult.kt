/*
 * Holds pay_status from JSON; it is 2 unless set otherwise.
 */
package com.zenbenex.zhuamali.pay

import com.google.gson.annotations.SerializedName

class OrderPayResult(@SerializedName("pay_status") var payStatus: Int = 2)
