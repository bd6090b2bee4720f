/*
 * Forwards the nickname of each received LoginInfo downstream, emitting null rather than skipping
 * when any link is null.
 */
package com.zenbenex.zhuamali.newmain.ui.home

import com.zenbenex.zhuamali.http.model.response.LoginInfo
import kotlinx.coroutines.flow.FlowCollector

internal class NicknameMapper(
    private val collector: FlowCollector<String?>
) : FlowCollector<LoginInfo?> {
    override suspend fun emit(value: LoginInfo?) {
        collector.emit(value?.userInfo?.nickname)
    }
}
