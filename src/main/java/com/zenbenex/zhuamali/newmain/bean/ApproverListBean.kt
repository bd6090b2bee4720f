/*
 * Gson fills this from a response: the "inbox_list" entries, the "last_id" value and the "total"
 * count, each nullable.
 */
package com.zenbenex.zhuamali.newmain.bean

import com.google.gson.annotations.SerializedName

data class ApproverListBean(@SerializedName("inbox_list") val data: List<ApproverBean>?,
	@SerializedName("last_id") val lastId:Long?,
	@SerializedName("total") val total: Int?)
