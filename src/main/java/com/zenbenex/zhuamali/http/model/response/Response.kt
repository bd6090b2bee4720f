/*
 * Generic JSON envelope: status code, nullable payload of type T, message.
 */
package com.zenbenex.zhuamali.http.model.response

import com.google.gson.annotations.SerializedName

data class Response<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: T?,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * 状态码为 [200..300) ，代表请求成功
     */
    fun isSuccess(): Boolean {
        // The range is inclusive, so 299 passes and 300 fails.
        return code in 200..299
    }
}
