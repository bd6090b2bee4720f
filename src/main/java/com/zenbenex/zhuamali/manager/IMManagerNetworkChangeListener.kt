/*
 * Decides on each network change whether to restore the IM session. It returns early when the
 * network is unavailable, the user is logged out, a token retry job is active, or the client is
 * already CONNECTED. Otherwise, a stored non-empty token leads to a reconnect or a token query
 * depending on the status, and a missing token leads to a query.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.NetworkChangeListener
import com.zenbenex.zhuamali.utils.NetworkState
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus

/**
 * 网络变化监听
 */
internal class IMManagerNetworkChangeListener : NetworkChangeListener {
    override fun onNetworkChange(state: NetworkState) {
        LogUtils.debug("IMManager", "onNetworkChange $state")
        if (state == NetworkState.UnAvailable) return//无网络，什么也不做
        val userInfoManager = UserInfoManager
        if (!userInfoManager.isLogin) {
            //未登录,什么也不做
            LogUtils.debug("IMManager", "onNetworkChange user not login,do nothing")
            return
        }
        // A null job counts as not running, because only an explicit true returns.
        if (IMManager.getTokenRetryJob?.isActive == true) {
            //如果当前获取token任务还在执行则什么也不做
            LogUtils.debug("IMManager", "onNetworkChange getTokenRetryJob is active,do nothing")
            return
        }
        IMManager.imClient.currentConnectionStatus.takeIf { it == ConnectionStatus.CONNECTED }?.let {
            //如果rongcloud客户端还处于连接，什么也不做
            LogUtils.debug("IMManager", "onNetworkChange imClient is connected,do nothing")
            return
        }
        userInfoManager.IMToken.takeIf { it.isNullOrEmpty().not() }?.let {
            // Only UNCONNECTED and TIMEOUT reconnect with the existing token. TOKEN_INCORRECT
            // requests a new one, and any other status, such as CONNECTING, does nothing.
            if (IMManager.imClient.currentConnectionStatus
                in listOf(ConnectionStatus.UNCONNECTED, ConnectionStatus.TIMEOUT)
            ) {//没有连接；超时
                IMManager.connect()
            } else if (IMManager.imClient.currentConnectionStatus == ConnectionStatus.TOKEN_INCORRECT) {
                IMManager.queryIMToken()
            }
        } ?: run {
            //rongcloud IM token没有
            IMManager.queryIMToken()
        }
    }
}
