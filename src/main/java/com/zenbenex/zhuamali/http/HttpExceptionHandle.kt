/*
 * Turns network and parsing failures into user-facing toasts, and turns HTTP error bodies into
 * AppException. convertException reads a Retrofit HttpException's error body as JSON with "code"
 * and "msg"; any other input, or any failure while parsing, returns the original throwable.
 * handleException logs the throwable and chooses a toast by its type. The AppException branch
 * first logs the user out for codes in needLogoutCode, then formats the message using
 * ToastErrorCode.
 */
package com.zenbenex.zhuamali.http

import android.net.ParseException
import android.util.Log
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ErrorCode
import com.zenbenex.zhuamali.http.error.ToastErrorCode
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.ToastUtils
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

private const val TAG = "HttpExceptionHandle"

object HttpExceptionHandle {

    /**
     * These codes are compared by their numeric code, and the logout runs before the toast is
     * shown.
     */
    private val needLogoutCode = arrayListOf(
        ErrorCode.AUTH_CHECK_TOKEN_FAIL,
        ErrorCode.AUTH_CHECK_TOKEN_EXPIRED,
        ErrorCode.AUTH_TOKEN_ERROR,
        ErrorCode.AUTH_USER_OVERDUE,
    )


    fun convertException(ex: Throwable): Throwable {
        try {
            if (ex is HttpException) {
                // errorBody().string() reads the body stream, so it is read once into errorBody and
                // parsed from there.
                val errorBody = ex.response()?.errorBody()?.string()
                if (errorBody != null) {
                    // A body that is not JSON, or that lacks "code" or "msg", throws here; the
                    // catch below swallows it.
                    val code = JSONObject(errorBody).getInt("code")
                    val msg = JSONObject(errorBody).getString("msg")
                    // The mapped ErrorCode is stored together with the raw code and message.
                    return AppException(ErrorCode.fromCode(code), null, code, msg)
                }
            }
        } catch (_: Exception) {

        }
        // Reached for a non-HTTP throwable, a null error body, or a failed parse.
        return ex
    }

    fun handleException(e: Throwable) {
        Log.e(TAG, e.toString())
        // The branches are checked top-down and the first matching type wins; HttpException comes
        // before AppException.
        when (e) {
            is HttpException -> {
                ToastUtils.show(getString(R.string.network_error_try_again_later))
            }

            is JsonParseException, is JSONException, is ParseException,
            is MalformedJsonException -> {
                ToastUtils.show(getString(R.string.parse_error))
            }

            is ConnectException -> ToastUtils.show(getString(R.string.network_error_try_again_later))

            is SSLException -> ToastUtils.show(getString(R.string.network_error_try_again_later))

            is ConnectTimeoutException -> ToastUtils.show(getString(R.string.network_error_try_again_later))

            is SocketTimeoutException -> ToastUtils.show(getString(R.string.network_error_try_again_later))

            is UnknownHostException -> {
                ToastUtils.show(getString(R.string.network_error_try_again_later))
            }

            is AppException -> {
                // Matches on the numeric code carried by the exception.
                if (needLogoutCode.any { it.code == e.code }) {
                    // 需要退出登录的错误码
                    UserInfoManager.logout()
                }
                val htpToast = ToastErrorCode.fromCode(e.code)
                if (htpToast != null) {
                    // A known code shows its own string resource, prefixed with "code:" when
                    // showCode is set.
                    if (htpToast.showCode) {
                        ToastUtils.show("${htpToast.code}:${htpToast.msg.getStrRes()}")
                    } else {
                        ToastUtils.show(htpToast.msg.getStrRes())
                    }
                } else {
                    // For an unknown code, the server's code and msg are shown as "code: msg".
                    ToastUtils.show("${e.code}: ${e.msg}")
                }
            }

            else -> {
                // Any other throwable type gets a generic message.
                ToastUtils.show(getString(R.string.unknown_error))
            }
        }
    }
}
