/*
 * Deferred task that runs InitManager.delayInit with the application instance when it is
 * dispatched.
 */
package com.zenbenex.zhuamali.app

import com.zenbenex.zhuamali.InitManager

class InitDelayExecuteTask:CustomRunnable {
    override fun run() {
        InitManager.delayInit(
            DramalyApp.app
        )
    }
}
