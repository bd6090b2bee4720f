/*
 * Request body whose tabType property Gson serializes under the key option, not tab_type.
 */
package com.zenbenex.zhuamali.http.model.request

import com.google.gson.annotations.SerializedName

data class MaterialPublicListRequest(
    @SerializedName("option")
    val tabType: String? = null,
)
