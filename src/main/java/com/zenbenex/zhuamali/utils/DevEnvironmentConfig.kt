/*
 * Development settings that turn on HTTP logging and use of the debug key.
 */
package com.zenbenex.zhuamali.utils

object DevEnvironmentConfig : EnvironmentConfig() {
    override fun printHttpLog(): Boolean {
        return true
    }

    override fun useDebugKey(): Boolean {
        return true
    }
}
