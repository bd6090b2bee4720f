package com.zenbenex.zhuamali.main.viewModel

/**
 * 升级功能失败处理器
 *
 * 封装升级接口调用失败的异常处理逻辑，静默处理异常。
 */
internal class UpgradeFailureHandler {
    /**
     * 处理请求异常
     *
     * @param e 异常信息
     * @return 是否消费异常（true表示已处理）
     */
    suspend operator fun invoke(e: Throwable): Boolean
    {
        return true
    }
}
