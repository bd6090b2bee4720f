/*
 * Turns a Retrofit call into a CallResult that is returned at once and filled in later through
 * handleData. A coroutine enqueues the request and suspends until the callback resumes it. A
 * non-null body is delivered as SUCCESS. A null body, a non-2xx status or a transport error is
 * thrown, converted by HttpExceptionHandle and delivered as FAILURE. The global handler runs only
 * when handleData reports the failure was not handled. The private cache helpers build a key from
 * the method, URL and body and deliver any cached value as CACHE.
 */
package com.zenbenex.zhuamali.http.adapter.internal

import com.zenbenex.zhuamali.http.CacheManager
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

/**
 * CallAdapter 转化 Call 为 CallResult<T> 对象
 */
class ResultBodyCallAdapter<T : Any>(private val responseType: Type) : CallAdapter<T, CallResult<T>> {
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<T>): CallResult<T> {
        val callResult = CallResult<T>()

        LogUtils.debug("ResultAdapter", "adapt")
        // Unconfined runs the coroutine in the calling thread up to its first suspension, so the
        // request is already enqueued when adapt returns. After that, it continues on whichever
        // thread resumes the continuation.
        CoroutineScope(Dispatchers.Unconfined).launch {
            LogUtils.debug("ResultAdapter", "launch")
            try {
                // Suspending function should be called only within coroutines or another suspending function
                val result = suspendCancellableCoroutine<T> { continuation ->
                    call.registerCallback(continuation) { res ->
                        if (res.isSuccessful) {
                            // A successful status whose body converts to null, such as a 204,
                            // takes the exception path instead of reaching SUCCESS.
                            res.body()?.let { continuation.resume(it) }
                                ?: continuation.resumeWithException(
                                    NullPointerException("Response body is null: $res")
                                )
                        } else {
                            // A status such as 404 wraps the whole Response in an HttpException,
                            // so the catch block can read the code.
                            continuation.resumeWithException(HttpException(res))
                        }
                    }
                    // This runs after enqueue, so cancelling the coroutine cancels the in-flight
                    // call.
                    call.registerOnCancellation(continuation)
                }
                LogUtils.debug("ResultAdapter", "result: $result")
                callResult.handleData(CallType.SUCCESS, result, null)
            } catch (e: Exception) {
                var exception = HttpExceptionHandle.convertException(e)
                // handleData returns whether the CallResult consumed the failure.
                var handled = callResult.handleData(CallType.FAILURE, null, throwable = exception)
                if (!handled) {
                    HttpExceptionHandle.handleException(exception)
                }
            }
        }
        return callResult
    }

    /**
     * 检查缓存并回调
     */
    private suspend fun checkCacheAndCallBack(call: Call<T>, responseType: Type, callResult: CallResult<T>) {
        val cacheKey = getCacheKeyFromCall(call)
        // The cached value is deserialized as responseType, the same type the adapter reports to
        // Retrofit.
        val cacheData = CacheManager.getCache<T>(cacheKey, responseType)
        if (cacheData != null) {
            callResult.handleData(CallType.CACHE, cacheData, null)
        }
    }

    private fun getCacheKeyFromCall(call: Call<T>): String {
        var fullPath = StringBuilder()
        fullPath.append(call.request().method)
        fullPath.append(call.request().url)
        // A null body adds an empty string, so body-less requests are keyed by method and URL
        // alone.
        fullPath.append(call.request().body?.toString() ?: "")
        return fullPath.toString()
    }
}
