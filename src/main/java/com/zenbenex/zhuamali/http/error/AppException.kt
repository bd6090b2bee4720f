package com.zenbenex.zhuamali.http.error

class AppException(code: ErrorCode, data: Any? = null) : Exception() {
    val code: Int
    val data: Any? = data
    val msg: String

    /**
     * Copies code and message now, since ErrorCode fields are var; a null message becomes "UNKNOWN
     * EXCEPTION".
     */
    init {
        this.code = code.code
        msg = code.getErrorMSg() ?: "UNKNOWN EXCEPTION"
    }
}
