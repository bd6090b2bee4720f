package com.zenbenex.zhuamali.http.error

class AppException(code: ErrorCode, data: Any? = null, unknownCode: Int = code.code, unknownMsg: String? = code.msg) : Exception() {
    val code: Int
    val data: Any? = data
    val msg: String

    /**
     * Copies code and message now, since ErrorCode fields are var; for UNKNOWN they are the
     * server's unknownCode and unknownMsg. A null message becomes "UNKNOWN EXCEPTION".
     */
    init {
        this.code = if (code == ErrorCode.UNKNOWN) unknownCode else code.code
        msg = (if (code == ErrorCode.UNKNOWN) unknownMsg else code.getErrorMSg()) ?: "UNKNOWN EXCEPTION"
    }
}
