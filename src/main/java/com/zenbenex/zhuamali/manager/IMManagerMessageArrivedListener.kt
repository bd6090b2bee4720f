/*
 * Moves each incoming message off the SDK callback into IMManager.messageScope. There it is
 * logged, published as a UiMessage to messageArrivedFlow and then passed to the pre-download
 * handler.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile
import kotlinx.coroutines.launch

/**
 * 消息到达监听
 */
class IMManagerMessageArrivedListener internal constructor() : OnReceiveMessageWrapperListener() {
    override fun onReceivedMessage(message: Message, profile: ReceivedProfile) {
        IMManager.messageScope.launch {
            LogUtils.debug("IMManager", "onReceivedMessage $message")
            IMManager.messageArrivedFlow.emit(UiMessage(message, profile.isOffline))
            // This runs after the emit in the same coroutine, so the flow sees the message before
            // pre-download starts.
            IMManager.handlerPreDownloadMessage(message, profile)
        }
    }
}
