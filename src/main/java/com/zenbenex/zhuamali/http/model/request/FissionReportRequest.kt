/*
 * Request body with one optional report type, which Gson serializes under the key report_type.
 */
package com.zenbenex.zhuamali.http.model.request

import com.google.gson.annotations.SerializedName

data class FissionReportRequest(
    @SerializedName("report_type")
    val reportType: Int? = null,
)
