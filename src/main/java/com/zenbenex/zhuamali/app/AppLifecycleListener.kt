package com.zenbenex.zhuamali.app

/**
 * 提供前后台监听
 */
interface AppLifecycleListener {
    /**
     * app到前台
     */
    fun onAppForeground() {}
    /**
     * app到后台
     */
    fun onAppBackground() {}
}
