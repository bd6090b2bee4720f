package com.zenbenex.zhuamali.main.viewModel

import com.zenbenex.zhuamali.http.model.response.Response
import com.zenbenex.zhuamali.main.bean.GroupInviteBean

/**
 * 邀请群信息请求完成回调处理器
 *
 * 封装邀请群信息请求完成后的处理逻辑，统一处理成功和失败场景。
 *
 * @param onFinished 完成回调，传入 GroupInviteBean 或 null
 */
internal class InviteGroupInfoCallback(
    private val onFinished: (GroupInviteBean?) -> Unit,
) {
    /**
     * 处理邀请群信息请求完成回调
     *
     * @param response 接口响应结果，可能为null
     * @param e 异常信息，可能为null
     */
    suspend operator fun invoke(response: Response<GroupInviteBean>?, e: Throwable?)
    {
        if (response != null && response.isSuccess())
        {
            onFinished(response.data)
        }
        else
        {
            onFinished(null)
        }
    }
}
