/*
 * Turns a flow of LoginInfo into a flow of avatar URLs, with null whenever the login or user info
 * is missing.
 */
package com.zenbenex.zhuamali.newmain.ui.home

import com.zenbenex.zhuamali.http.model.response.LoginInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// AvatarFlow类，作为一个Flow，专门用于处理LoginInfo中的用户头像数据
class AvatarFlow(
    private val source: Flow<LoginInfo?>
) : Flow<String?> {
    /**
     * Each call collects the source again with a fresh AvatarMapper.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        // 将原始Flow的LoginInfo数据转换为头像URL，并通过collector进行收集
        source.collect(AvatarMapper(collector))
    }
}
