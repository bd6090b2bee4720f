/*
 * Callback that logs through LogUtils, then asks IMManager to query the IM token again.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.utils.LogUtils

internal object RetryQueryIMToken : () -> Unit {
    override fun invoke() {
        LogUtils.debug("IMManager", "retryGetTokenWhenTokenIncorrect")
        IMManager.queryIMToken()
    }

}
