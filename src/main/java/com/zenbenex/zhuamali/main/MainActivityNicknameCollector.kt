/*
 * Maps each login info to its user's nickname and passes it downstream; a null login info or user
 * info emits null.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.http.model.response.LoginInfo

import kotlinx.coroutines.flow.FlowCollector

internal class MainActivityNicknameCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<LoginInfo?> {
    override suspend fun emit(value: LoginInfo?) {
        downstream.emit(value?.userInfo?.nickname)
    }
}
