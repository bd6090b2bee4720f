/*
 * Request body with one optional tab type, which Gson serializes under the key tab_type.
 */
package com.zenbenex.zhuamali.http.model.request

import com.google.gson.annotations.SerializedName

data class MaterialListRequest(
    @SerializedName("tab_type")
    val tabType: String? = null,
)
