package com.zenbenex.zhuamali.main.viewModel

/**
 * 清除未读消息请求失败回调处理器
 *
 * 封装清除未读消息请求失败的处理逻辑，静默处理异常。
 */
internal class ClearUnreadMessageFailure {
    /**
     * 执行失败回调
     *
     * @param e 异常信息
     * @return 是否消费异常（true表示已处理）
     */
    suspend operator fun invoke(e: Throwable): Boolean
    {
        return true
    }
}
