/*
 * Fetches the IM token over HTTP and turns the callback-style request into one suspending call.
 * The call resumes with the token only when the response belongs to the current user. It fails
 * with IM_GET_TOKEN_FAILED on a null response, a user mismatch or a failed request.
 */
package com.zenbenex.zhuamali.manager

import android.util.Log
import com.zenbenex.zhuamali.http.HttpRequest
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ErrorCode
import com.zenbenex.zhuamali.http.model.response.IMTokenInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun CoroutineScope.requestIMToken(): String =
    suspendCancellableCoroutine { continuation ->
        launch {
            val infoRequest =
                HttpRequest.build<IMTokenInfo> {
                    block = { HttpManager.dramalyApi.getIMToken() }
                }
                    .onSuccess { tokenInfo ->
                        if (tokenInfo == null || tokenInfo.userId != UserInfoManager.getUserId()) {
                            continuation.resumeWithException(
                                AppException(ErrorCode.IM_GET_TOKEN_FAILED),
                            )
                        } else {
                            Log.d("RongPush", "tokenInfo.token received: ${tokenInfo.token != null} ")
                            // A response with a null token still succeeds and yields an empty
                            // string.
                            continuation.resume(tokenInfo.token ?: "")
                        }
                    }
                    .onFailed {
                        continuation.resumeWithException(
                            AppException(ErrorCode.IM_GET_TOKEN_FAILED),
                        )
                        false
                    }
            infoRequest.request()
        }
    }
