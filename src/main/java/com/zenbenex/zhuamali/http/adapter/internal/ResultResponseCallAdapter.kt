/*
 * Adapts a Retrofit call into a CallResult using the same suspend-and-deliver flow as the body
 * adapter, without any cache step. The CallResult is returned immediately. The coroutine started
 * here later reports either SUCCESS with the non-null body or FAILURE with a converted exception.
 */
package com.zenbenex.zhuamali.http.adapter.internal

import com.zenbenex.zhuamali.http.HttpExceptionHandle
import com.zenbenex.zhuamali.http.model.CallResult
import com.zenbenex.zhuamali.http.model.CallType
import com.zenbenex.zhuamali.utils.LogUtils
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException

class ResultResponseCallAdapter<T : Any>(private val responseType: Type) : CallAdapter<T, CallResult<T>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<T>): CallResult<T> {
        val callResult = CallResult<T>()

        LogUtils.debug("ResultAdapter", "adapt")
        // Unconfined lets enqueue happen synchronously inside adapt. Later steps run on the thread
        // that delivers the Retrofit callback.
        CoroutineScope(Dispatchers.Unconfined).launch {
            LogUtils.debug("ResultAdapter", "launch")

            try {
                val result = suspendCancellableCoroutine<T> { continuation ->
                    call.registerCallback(continuation) { res ->
                        if (res.isSuccessful) {
                            // A successful but null body is treated as a failure, not passed on as
                            // null.
                            res.body()?.let { continuation.resume(it) }
                                ?: continuation.resumeWithException(
                                    NullPointerException("Response body is null: $res")
                                )
                        } else {
                            // Non-2xx responses carry the Response inside the HttpException.
                            continuation.resumeWithException(HttpException(res))
                        }
                    }
                    call.registerOnCancellation(continuation)
                }
                LogUtils.debug("ResultAdapter", "result: $result")
                callResult.handleData(CallType.SUCCESS, result, null)
            } catch (e: Exception) {
                var exception = HttpExceptionHandle.convertException(e)
                val handled = callResult.handleData(CallType.FAILURE, null, throwable = exception)
                // If no failure listener on the CallResult took the error, it falls through to the
                // global handler.
                if (!handled) {
                    HttpExceptionHandle.handleException(exception)
                }
            }
        }

        return callResult
    }
}
