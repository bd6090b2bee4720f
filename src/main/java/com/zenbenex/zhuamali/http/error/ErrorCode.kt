/*
 * Maps numeric error codes to messages, taken either from plain text or from a string resource.
 * fromCode finds the entry for a code, and AppException copies that entry's code and message.
 */
package com.zenbenex.zhuamali.http.error

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.getString

/**
 * code and msg are var, so changing them at runtime affects every later fromCode lookup; a
 * msgResId of -1 means there is no resource.
 */
enum class ErrorCode(var code: Int, var msg: String? = null,val msgResId:Int= -1 ) {

    UNKNOWN(-100, "unknown error"),
    RESPONSE_DATA_NULL(8000, "response data is null"),
    IM_GET_TOKEN_FAILED(8001, "get im token failed"),

    AUTH_CHECK_TOKEN_FAIL(
        20001,
        getString(R.string.login_info_expired),
        R.string.login_info_expired
    ), // token 检查错误
    AUTH_CHECK_TOKEN_EXPIRED(
        20002,
        getString(R.string.login_info_expired),
        R.string.login_info_expired
    ),
    AUTH_TOKEN_ERROR(20004, "token error"),
    AUTH_USER_OVERDUE(
        20006,
        getString(R.string.login_info_expired),
        R.string.login_info_expired
    ),
    CONTAINS_UNPURCHASED_CONTENT(11007, "contains unpurchased content"),
    MESSAGE_FAILED_TO_SEND_PLEASE_TRY_AGAIN_LATER(50031, "Message failed to send, please try again later");


    companion object {
        /**
         * Scans in declaration order; the shown codes are all distinct, so at most one entry can
         * match.
         */
        fun fromCode(code: Int): ErrorCode {
            ErrorCode.values().forEach {
                if (it.code == code) {
                    return it
                }
            }

            // No match returns the shared UNKNOWN as it is; AppException keeps the server's code
            // and msg.
            return ErrorCode.UNKNOWN
        }
    }

    /**
     * Reads the resource at call time when one is set, rather than returning the msg fixed at enum
     * initialisation.
     */
    fun getErrorMSg():String?{
        return  if (msgResId != -1)  getStrRes(msgResId) else msg
    }

}
