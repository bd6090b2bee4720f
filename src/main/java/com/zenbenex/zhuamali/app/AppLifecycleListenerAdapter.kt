/*
 * Both overrides are empty like the interface defaults, so subclasses override either callback or
 * neither.
 */
package com.zenbenex.zhuamali.app

/**
 * 前后台切换监听的adapter版,能选择忽略某个回调
 */
abstract class AppLifecycleListenerAdapter:AppLifecycleListener {
    override fun onAppForeground() {
    }

    override fun onAppBackground() {
    }
}
