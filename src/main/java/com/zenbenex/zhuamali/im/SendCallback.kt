/*
 * Hooks for message send progress, all with empty defaults; the onError that takes an error code
 * falls back to the single-argument onError.
 */
package com.zenbenex.zhuamali.im

import io.rong.imlib.RongIMClient

interface SendCallback {
    fun onAttached(uiMessage: UiMessage) {}

    fun onSuccess(uiMessage: UiMessage) {}

    fun onError(uiMessage: UiMessage) {}


    fun onError(uiMessage: UiMessage, errorCode: RongIMClient.ErrorCode?) {
        onError(uiMessage)
    }
}
