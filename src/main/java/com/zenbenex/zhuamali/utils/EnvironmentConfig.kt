/*
 * Deprecated per-environment switches for HTTP logging, debug key use and ApiSix, which defaults
 * on.
 */
package com.zenbenex.zhuamali.utils

@Deprecated("do not use this class,use config.json instead")
abstract class EnvironmentConfig {
    abstract fun printHttpLog(): Boolean
    open fun enableApiSix(): Boolean = true
    abstract fun useDebugKey(): Boolean
}
