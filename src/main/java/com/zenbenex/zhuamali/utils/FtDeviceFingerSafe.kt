/*
 * Lazily initializes the device-fingerprint and integrity managers, and hands out the fingerprint
 * only after privacy consent. The first getDeviceFingerSafe call runs init with the app, and init
 * copies the stored consent from GlobalConfig. Later consent changes arrive through
 * isPrivacyAgree(Boolean) from GlobalConfig's setter.
 */
package com.zenbenex.zhuamali.utils

import android.content.Context

import com.ralvifen.yac.ftdevicefinger.core.ftDeviceFingerManager
import com.ralvifen.yac.ftintegrity.core.ftIntegrityManager
import com.zenbenex.zhuamali.app.DramalyApp

object FtDeviceFingerSafe {
    private var IS_INIT = false

    /**
     * 单例加锁
     */
    @Synchronized
    fun getDeviceFingerSafe(): String {
        // @Synchronized makes concurrent first calls through this method initialize only once.
        if (!IS_INIT) {
            init(
                DramalyApp.app
            )
        }
        return if (isPrivacyAgree) {
            // 隐私协议同意了才可以获取deviceFiner
            ftDeviceFingerManager.deviceFinger.orEmpty()
        } else {
            ""
        }
    }

    fun init(context: Context) {
        IS_INIT = true
        // 初始化产生deviceFiner
        ftDeviceFingerManager.init(context)
        ftIntegrityManager.init(context)
        isPrivacyAgree = GlobalConfig.isPrivacyAgree
    }

    private var isPrivacyAgree = false
    fun isPrivacyAgree(isAgree: Boolean) {
        isPrivacyAgree = isAgree
    }


    fun isInit(): Boolean {
        return IS_INIT
    }


}
