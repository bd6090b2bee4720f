/*
 * Requests an IM token on every login state change. On logout it first notifies each registered
 * listener through beforImLogout.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.utils.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal object IMManagerUserLoginStateCollector : FlowCollector<UserStateInfo> {
    override suspend fun emit(value: UserStateInfo) {
        LogUtils.debug("IMManager", "login state change ${value.isLogin}")
        if (value.isLogin) {
            IMManager.queryIMToken()
        } else {
            // Iterating over a copy lets listeners change IMManager.iMListener during the
            // callback.
            ArrayList(IMManager.iMListener).forEach {
                it.beforImLogout()
            }
            IMManager.queryIMToken()
        }
    }
}
