package com.zenbenex.zhuamali.main.viewModel

/**
 * 裂变信息加载失败处理器
 *
 * 封装裂变信息加载失败的异常处理逻辑，静默处理异常。
 */
internal class FissionInfoFailureHandler {
    /**
     * 处理加载失败异常
     *
     * @param e 异常信息
     * @return 是否消费异常（true表示已处理）
     */
    suspend operator fun invoke(e: Throwable): Boolean
    {
        return true
    }
}
