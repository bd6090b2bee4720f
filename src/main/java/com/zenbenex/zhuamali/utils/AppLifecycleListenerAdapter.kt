/*
 * Gives both lifecycle callbacks empty bodies so subclasses override only one.
 */
package com.zenbenex.zhuamali.utils

abstract class AppLifecycleListenerAdapter : AppLifecycleListener {
    override fun onAppBackground() {  // 非抽象方法，使用override
    }
    override fun onAppForeground() {  // 非抽象方法，使用override
    }
}
