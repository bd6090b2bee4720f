/*
 * Callback that logs through android Log, then asks IMManager to query the IM token again.
 */
package com.zenbenex.zhuamali.manager

import android.util.Log

/**
 * 重试获取IM Token
 * */
internal object RetryGetTokenWithLog : () -> Unit {
    override fun invoke() {
        Log.d("IMManager", "retryGetTokenWhenTokenIncorrect")
        IMManager.queryIMToken()
    }

}
