/*
 * Handles the outcome of an IM connection attempt. It logs each stage and keeps
 * IMManager.hasConnected in step with the result: false after an error and true after success.
 */
package com.zenbenex.zhuamali.manager

import android.util.Log
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum

internal class IMManagerConnectCallback : IRongCoreCallback.ConnectCallback() {
    override fun onDatabaseOpened(code: IRongCoreEnum.DatabaseOpenStatus?) {
        Log.d("IMManager", "connect onDatabaseOpened ${code?.value}")
    }

    override fun onError(e: IRongCoreEnum.ConnectionErrorCode?) {
        // The flag is cleared for any error code, including a null one.
        IMManager.hasConnected = false
        Log.d("IMManager", "connect error ${e?.value}")
    }

    override fun onSuccess(userId: String?) {
        IMManager.hasConnected = true
        Log.d("IMManager", "connect success")
    }
}
