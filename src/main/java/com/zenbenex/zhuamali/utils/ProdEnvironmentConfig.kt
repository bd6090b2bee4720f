package com.zenbenex.zhuamali.utils

/**
 * 上线环境配置
 */
object ProdEnvironmentConfig : EnvironmentConfig() {


    /**
     * 是否开启日志打印
     */
    override fun printHttpLog() = false

    /**
     * 是否使用debug key
     */
    override fun useDebugKey() = false

}
