/*
 * Test environment settings that turn on HTTP logging and the debug key.
 */
package com.zenbenex.zhuamali.utils

/**
 * 测试环境配置
 */
object TestEnvironmentConfig : EnvironmentConfig() {

    override fun printHttpLog(): Boolean {
        return true
    }

    override fun useDebugKey(): Boolean {
        return true
    }
}
