/*
 * Maps each LoginInfo to its user's showAvatar and passes that downstream, emitting null when the
 * info or its userInfo is null.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.http.model.response.LoginInfo
import kotlinx.coroutines.flow.FlowCollector

class ShowAvatarCollector(private val collector: FlowCollector<String?>) : FlowCollector<LoginInfo?> {
    override suspend fun emit(value: LoginInfo?) {
        collector.emit(value?.userInfo?.showAvatar)
    }
}
