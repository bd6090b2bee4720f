/*
 * Reacts to every emitted IM token, including null, by logging it and calling IMManager.connect().
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.utils.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal object IMManagerTokenCollector : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        LogUtils.debug("IMManager", "obIMTokenChange $value")
        IMManager.connect()
    }
}
