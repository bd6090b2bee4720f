/*
 * Paged visitor list parsed from JSON, with the cursor id for the next page and the total count.
 */
package com.zenbenex.zhuamali.newmain.bean

import com.google.gson.annotations.SerializedName

data class VisitorListBean(
    @SerializedName("visit_list")
    val data:List<VisitorBean>?,
    @SerializedName("last_id")
    val lastId:Long?,
    @SerializedName("total")
    val total:Int?
)
