/*
 * Runs a configured suspend call and forwards its CallResult to optional cache, success and
 * failure handlers. build applies the init lambda, the chainable setters store handlers, and
 * request() invokes block, then passes each outcome through CallResult's callbacks in a
 * Main-dispatcher scope.
 */
package com.zenbenex.zhuamali.http

import com.zenbenex.zhuamali.http.model.CallResult
import com.zenbenex.zhuamali.http.model.response.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Deprecated("do not use")
class HttpRequest<T> private constructor(init: HttpRequest<T>.() -> Unit) {

    private var onCache: (suspend (T) -> Unit)? = null
    private var onSuccess: (suspend (T) -> Unit)? = null
    private var onFailed: (suspend (Throwable) -> Boolean)? = null
    var block: suspend () -> CallResult<Response<T>> = { TODO() }

    init {
        apply(init)
    }

    fun onCache(block: suspend (data: T) -> Unit): HttpRequest<T> {
        this.onCache = block
        return this
    }

    fun onSuccess(block: suspend (data: T) -> Unit): HttpRequest<T> {
        this.onSuccess = block
        return this
    }

    fun onFailed(block: suspend (throwable: Throwable) -> Boolean): HttpRequest<T> {
        this.onFailed = block
        return this
    }

    companion object {
        fun <T> build(init: HttpRequest<T>.() -> Unit): HttpRequest<T> = HttpRequest(init)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun request() {
        // Each handler gets the response's data cast to T, or null if the response is null;
        // without an onFailed handler the failure callback returns false.
        block()
            .withScope(CoroutineScope(Dispatchers.Main))
            .onCache { response ->
                onCache?.invoke(response?.data as T)
            }
            .onSuccess { response ->
                onSuccess?.invoke(response?.data as T)
            }
            .onFailure { throwable ->
                onFailed?.invoke(throwable) ?: false
            }
    }

}
