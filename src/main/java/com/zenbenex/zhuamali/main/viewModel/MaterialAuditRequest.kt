package com.zenbenex.zhuamali.main.viewModel

import com.zenbenex.zhuamali.http.model.CallResult
import com.zenbenex.zhuamali.http.model.response.Response
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.room.MaterialAudit

/**
 * 素材审核请求执行器
 *
 * 封装素材审核接口请求的执行逻辑。
 *
 * @param info 素材审核信息
 */
internal class MaterialAuditRequest(private val info: MaterialAudit) {
    /**
     * 执行素材审核请求
     *
     * @return CallResult 包装的响应结果
     */
    suspend operator fun invoke(): CallResult<Response<Any>> = HttpManager.dramalyApi.materialAudit(info)
}
