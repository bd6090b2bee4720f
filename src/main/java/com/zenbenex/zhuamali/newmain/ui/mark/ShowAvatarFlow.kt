/*
 * Exposes a LoginInfo flow as a flow of showAvatar strings; each collect starts a new collection
 * of the source through ShowAvatarCollector, so no value is cached.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.http.model.response.LoginInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowAvatarFlow(private val flow: Flow<LoginInfo?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(ShowAvatarCollector(collector))
    }
}
