/*
 * Provides ViewModel extensions that call a block producing CallResult of Response and pass
 * viewModelScope to withScope. The deprecated suspend variant launches a coroutine and forwards
 * each outcome to optional callbacks, unwrapping Response.data. request2 and requestAsFlow instead
 * map the response to its data, and the latter turns the result into a Flow of ResultWrapper.
 */
package com.zenbenex.zhuamali.extend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.http.model.CallResult
import com.zenbenex.zhuamali.http.model.ResultWrapper
import com.zenbenex.zhuamali.http.model.response.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Deprecated("do not use, use other request instead")
fun <T> ViewModel.request(block: suspend () -> CallResult<Response<T>>,

    onSuccess: (suspend (T?) -> Unit)? = null,
    onFailed: (suspend (Throwable) -> Boolean)? = null,
    onCache: (suspend (T?) -> Unit)? = null,
    onCompleted: (suspend (T?, Throwable?) -> Unit)? = null,
    ) {
    viewModelScope.launch {
        // block is a suspend function, so it is called inside the launched coroutine.
        block().withScope(viewModelScope)
            .onSuccess {
                onSuccess?.invoke(it?.data)
            }.onFailure {
                // If onFailed is null, the handler yields false.
                onFailed?.invoke(it) ?: false
            }.onCache {
                onCache?.invoke(it?.data)
            }
            .onCompleted { t, throwable ->
                onCompleted?.invoke(t?.data, throwable)
            }
    }
}

@Deprecated(
    " do not use, use other request instead ",
    ReplaceWith(expression = "", imports = [])
)
fun <T> ViewModel.request(
    block: () -> CallResult<Response<T>>
): CallResult<Response<T>> {
    return block().withScope(viewModelScope)
}

fun <T> ViewModel.request2(
    block: () -> CallResult<Response<T>>,
): CallResult<T> {
    // A null response maps to null data.
    return block().withScope(viewModelScope).map {
        it?.data
    }
}

fun <T> ViewModel.requestAsFlow(
    block: () -> CallResult<Response<T>>,
): Flow<ResultWrapper<T>> {
    return block().withScope(viewModelScope).map {
        it?.data
    }.toFlow()
}
