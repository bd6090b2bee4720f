package com.zenbenex.zhuamali.pay

import com.google.gson.annotations.SerializedName

/**
 * @Description : create pre order request
 */
class OrderRequest(@SerializedName("sku_code")var skuCode: String? = null, @SerializedName("pay_type")var payType: Int? = null)
