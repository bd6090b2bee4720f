/*
 * Suspends while it collects login state changes. An error result means the user was logged out,
 * so local state is reset and the login page is reopened.
 */
package com.zenbenex.zhuamali.manager

import android.util.Log

/**
 * 初始化用户登录监听
 */
suspend fun initUserLoginState() {
    UserInfoManager.obLoginStateChange().collect { result ->
        result.onNext {
            // 用户登录成功
        }.onError {
            Log.e("initUserLoginState", "用户登出原因:${it}", it)
            // 用户已退出登录，或其他端踢出
            MsgDisturbManager.asyncCurrentMsgDisStatus()
            SocketMonitoringManager.clearLoginInfo()
            RefreshManager.asyncRefresh()
            // The logout finishes before the login page is opened.
            SuspendingManager.onLaunch("userLogout") {
                UserLogoutManager.onLogout()
                LoginActivity.goToLoginPage(reLogin = true)
            }
        }
    }
}
