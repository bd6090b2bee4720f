/*
 * Maps each LoginInfo from the source flow to its nickname, or to null when the login or user info
 * is missing, through NicknameMapper.
 */
package com.zenbenex.zhuamali.newmain.ui.home

import com.zenbenex.zhuamali.http.model.response.LoginInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class NicknameFlow(
    private val source: Flow<LoginInfo?>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(NicknameMapper(collector))
    }
}
