package com.zenbenex.zhuamali.main.viewModel

import com.zenbenex.zhuamali.http.model.response.Response

/**
 * 清除未读消息请求完成回调处理器
 *
 * 封装清除未读消息请求完成后的回调逻辑，支持空回调处理。
 *
 * @param onComplete 完成回调（可选）
 */
internal class ClearUnreadMessageComplete(
    private val onComplete: (() -> Unit)?,
) {
    /**
     * 执行完成回调
     *
     * @param response 接口响应结果
     * @param e 异常信息
     */
    suspend operator fun invoke(response: Response<Any>?, e: Throwable?)
    {
        onComplete?.invoke()
    }
}
