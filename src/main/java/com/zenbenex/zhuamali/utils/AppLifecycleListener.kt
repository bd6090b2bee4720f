/*
 * Callbacks for app foreground and background switches, both empty by default.
 */
package com.zenbenex.zhuamali.utils

interface AppLifecycleListener {
    fun onAppBackground() {}
    fun onAppForeground() {}
}
