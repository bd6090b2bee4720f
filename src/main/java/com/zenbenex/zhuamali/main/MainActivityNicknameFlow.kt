/*
 * Derives a nickname flow from a login-info flow: each collection subscribes upstream through
 * MainActivityNicknameCollector, which emits one nickname per item.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.http.model.response.LoginInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MainActivityNicknameFlow(
    private val upstream: Flow<LoginInfo?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(MainActivityNicknameCollector(collector))
    }
}
