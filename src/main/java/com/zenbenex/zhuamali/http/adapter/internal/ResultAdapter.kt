/*
 * Bridges Retrofit's callback-based enqueue to a suspended CancellableContinuation.
 * registerCallback starts the request and sends transport failures straight into the continuation,
 * while registerOnCancellation ties coroutine cancellation back to the HTTP call.
 */
package com.zenbenex.zhuamali.http.adapter.internal

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resumeWithException

private const val TAG = "ResultAdapter"

/**
 * 注册请求回调.
 */
fun <T> Call<T>.registerCallback(
    continuation: CancellableContinuation<*>,
    success: (Response<T>) -> Unit
) {
    enqueue(
        object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // The success handler must resume the continuation itself, or the waiting
                // coroutine stays suspended.
                success(response)
            }

            override fun onFailure(call: Call<T>, t: Throwable) = continuation.resumeWithException(t)
        }
    )
}

/**
 * 监听请求是否取消.
 */
fun Call<*>.registerOnCancellation(continuation: CancellableContinuation<*>) {
    continuation.invokeOnCancellation {
        // Any exception thrown by cancel is swallowed, so the cancellation handler never throws.
        try {
            cancel()
        } catch (ignored: Exception) {
        }
    }
}
