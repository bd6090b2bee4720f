/*
 * Runs the work held back until the user has agreed to privacy: it touches NotificationManager,
 * calls InitManager's post-privacy init with the app, then fetches the material cache manager.
 */
package com.zenbenex.zhuamali.app

import com.zenbenex.zhuamali.InitManager
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import com.zenbenex.zhuamali.manager.NotificationManager

class AfterAgreePrivacyDelayExecuteTask : CustomRunnable {
    override fun run() {
        // 确保通知管理器已初始化
        NotificationManager
        InitManager.afterAgreePrivacyDelayInit(DramalyApp.app)
        //素材缓存
        getMaterialCacheManger().also {
        }
    }
}
