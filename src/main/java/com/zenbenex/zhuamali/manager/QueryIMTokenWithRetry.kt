/*
 * Fetches the IM token up to MAX_RETRY_GET_TOKEN_COUNT times, 500 ms apart, and saves the first
 * non-empty token.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.http.HttpExceptionHandle
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 获取IM token，失败后间隔500ms重试，最后一次失败时交给HttpExceptionHandle处理
 * */
internal suspend fun CoroutineScope.queryIMTokenWithRetry() {
    var attempt = 0
    while (attempt < MAX_RETRY_GET_TOKEN_COUNT) {
        try {
            // Runs the request in a child coroutine and resumes with its result or exception, so
            // failures reach the catch.
            val token = suspendCoroutine { continuation ->
                launch { continuation.resumeWith(runCatching { requestIMToken() }) }
            }
            if (!token.isNotNullOrEmpty()) {
                throw AppException(ErrorCode.IM_GET_TOKEN_FAILED)
            }
            UserInfoManager.saveIMToken(token)
            return
        } catch (e: Exception) {
            attempt++
            if (attempt >= MAX_RETRY_GET_TOKEN_COUNT) {
                HttpExceptionHandle.handleException(e)
            }
        }
        // Also runs after the final failure, before the loop exits.
        delay(500)
    }
}
