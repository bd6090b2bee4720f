/*
 * Gson-mapped purchase record: timestamps are Longs, price stays a String, and snake_case keys map
 * to camelCase fields.
 */
package com.zenbenex.zhuamali.store.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * itemType has no SerializedName, so it is read from a key spelled exactly itemType.
 */
@Keep
data class OrderHistory(
		var code: String? = null,
		var description: String? = null,
		@SerializedName("end_timestamp")
		var endTimestamp: Long? = null,
		@SerializedName("history_id")
		var historyId: String? = null,
		@SerializedName("pay_timestamp")
		var payTimestamp: Long? = null,
		var price: String? = null,
		@SerializedName("sku_type")
		var skuType: String? = null,
		@SerializedName("start_timestamp")
		var startTimestamp: Long? = null,
		var title: String? = null,
		var itemType: Int = 0
)
