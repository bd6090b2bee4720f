/*
 * Gson-mapped page of purchase history: nullable paging counts plus the list read from
 * order_history.
 */
package com.zenbenex.zhuamali.store.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BuyHistoryBean(
		var current: Int? = null,
		@SerializedName("order_history")
		var orderHistory: List<OrderHistory>,
		var size: Int? = null,
		var total: Int? = null
)
