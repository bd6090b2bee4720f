/*
 * Routes the outcome of one call to callbacks registered on this object, with each setter
 * returning the same instance for chaining. handleData is the single entry point: SUCCESS, FAILURE
 * and CACHE go to private handlers unless map or toFlow has installed the override hook, which
 * then receives every outcome instead. Success and cache callbacks are launched on the callback
 * scope, while failure callbacks run inside withContext so their Boolean can be returned. A
 * Response whose isSuccess is false counts as a failure and is thrown.
 */
package com.zenbenex.zhuamali.http.model

import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ErrorCode
import com.zenbenex.zhuamali.http.model.response.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class CallResult<T> {
    private var callbackScope: CoroutineScope? = null
    /**
     * There is one hook only, so calling map or toFlow a second time replaces the earlier one.
     */
    private var onHandleData: (suspend (type: CallType, data: T?, throwable: Throwable?, isFinish: Boolean) -> Boolean)? = null
    /**
     * With no scope set, each access creates a new Main scope, so those launches are bound to no
     * lifecycle.
     */
    private val scope: CoroutineScope
        get() = callbackScope ?: CoroutineScope(Dispatchers.Main)

    private var onCompleted: (suspend (data: T?, throwable: Throwable?) -> Unit)? = null
    private var onSuccess: (suspend (data: T?) -> Unit)? = null
    private var onFailure: (suspend (throwable: Throwable) -> Boolean?)? = null
    private var onFailureWithCode: (suspend (throwable: Throwable, code: Int) -> Boolean?)? = null
    private var onCache: (suspend (data: T?) -> Unit)? = null

    /**
     * Only FAILURE yields a meaningful Boolean; SUCCESS and CACHE return false, and a failed
     * Response on SUCCESS throws instead of returning.
     */
    open suspend fun handleData(type: CallType, data: T?, throwable: Throwable?, isFinish: Boolean = true): Boolean {
        return onHandleData?.invoke(type, data, throwable, isFinish) ?: when (type) {
            CallType.SUCCESS -> {
                val exception = handleSuccess(data)
                exception?.let { throw it }
                false
            }
            // FAILURE requires a non-null throwable.
            CallType.FAILURE -> handleFailure(throwable!!)
            CallType.CACHE -> {
                // Because isFinish defaults to true here, a plain CACHE call also fires
                // onCompleted after onCache.
                handleCache(data, isFinish)
                false
            }
            else -> false
        }
    }

    /**
     * After this, callbacks set on this instance stop firing. The returned CallResult receives the
     * mapped data; a Response that is not isSuccess is thrown as an AppException first, as in
     * handleData.
     */
    fun <V> map(block: (data: T?) -> V?) = CallResult<V>().also {
        // Here it is the new CallResult; block runs before it sees the type, so a failed Response
        // never reaches block.
        onHandleData = { t: CallType, data: T?, throwable: Throwable?, isFinish: Boolean ->
            if (t == CallType.SUCCESS) failureOf(data)?.let { throw it }
            it.handleData(t, block(data), throwable, isFinish)
        }
    }

    private suspend fun handleCache(data: T?, isFinish: Boolean = false) {
        // handleCache returns before the callbacks run, but onCache still runs before onCompleted
        // inside the launched coroutine.
        scope.launch {
            onCache?.invoke(data)
            if (isFinish) {
                onCompleted?.invoke(data, null)
            }
        }
    }

    private suspend fun handleFailure(throwable: Throwable) = withContext(scope.coroutineContext) {
        // If onFailure returns true and onFailureWithCode returns false for an AppException, the
        // result is false; a null from onFailureWithCode keeps the onFailure value.
        var res = orFalse(onFailure?.invoke(throwable))
        if (throwable is AppException) {
            onFailureWithCode?.invoke(throwable, throwable.code)?.apply {
                res = this
            }
        }
        // onCompleted gets null data and finishes before the Boolean is returned.
        onCompleted?.invoke(null, throwable)
        return@withContext res
    }

    //假如数据类型是Response，判断isSuccess，然后返回异常
    private fun failureOf(data: T?): AppException? =
        if (data is Response<*> && !data.isSuccess()) AppException(ErrorCode.fromCode(data.code), data.data, data.code, data.msg) else null

    /**
     * For a failed Response, no callback is launched at all, not even onFailure or onCompleted.
     */
    private suspend fun handleSuccess(data: T?): Throwable? {
        return failureOf(data) ?: run {
            scope.launch {
                onSuccess?.invoke(data)
                onCompleted?.invoke(data, null)
            }
            null
        }
    }

    fun onCache(block: suspend (data: T?) -> Unit): CallResult<T> {
        onCache = block
        return this
    }

    fun onCompleted(block: suspend (data: T?, throwable: Throwable?) -> Unit): CallResult<T> {
        onCompleted = block
        return this
    }

    fun onFailure(block: suspend (throwable: Throwable) -> Boolean?): CallResult<T> {
        onFailure = block
        return this
    }

    fun onFailureWithCode(block: suspend (throwable: Throwable, code: Int) -> Boolean?): CallResult<T> {
        onFailureWithCode = block
        return this
    }

    fun onSuccess(block: suspend (data: T?) -> Unit): CallResult<T> {
        onSuccess = block
        return this
    }

    fun toFlow(): Flow<ResultWrapper<T>> {
        // Installed at once, so a result that comes before the flow is collected waits in the
        // channel. Cache items are sent with the flag set to true; the success ends the flow, a
        // failure ends it with its throwable.
        val channel = Channel<ResultWrapper<T>>(Channel.UNLIMITED)
        onHandleData = { type, data, throwable, isFinish ->
            when (type) {
                // After this close, any later CACHE trySend fails silently, so cache data arriving
                // after success is dropped.
                CallType.SUCCESS -> channel.trySend(ResultWrapper(data)).also { channel.close() }
                CallType.CACHE -> channel.trySend(ResultWrapper(data, true))
                // A collector receives this throwable as an exception.
                CallType.FAILURE -> channel.close(throwable!!)
                else -> {}
            }
            false
        }
        // The channel is consumed once, and several collectors would split the items between them.
        return channel.receiveAsFlow()
    }

    fun withScope(scope: CoroutineScope): CallResult<T> {
        // Only callbacks dispatched after this call use the new scope.
        callbackScope = scope
        return this
    }
}
