/*
 * Groups startup work into hooks that the host calls at fixed moments; the object keeps no state,
 * and each hook makes a single setup or registration call. Order matters: storage setup in
 * onAppCreate comes first, the voice-quality setting belongs between IM initialization and
 * custom-message registration, and tracking and device fingerprinting start only from the two
 * post-consent hooks.
 */
package com.zenbenex.zhuamali

import android.app.Application
import com.zenbenex.zhuamali.extend.ScreenUtil
import com.zenbenex.zhuamali.helper.MMKVHelper
import com.zenbenex.zhuamali.track.TrackingManager
import com.zenbenex.zhuamali.utils.FtDeviceFingerSafe
import io.rong.imkit.IMCenter
import io.rong.imkit.config.RongConfigCenter

/**
 * 应用初始化
 * 不需要同意隐私协议的放在 onAppCreate / delayInit，需要同意后的放在 afterAgreePrivacy / afterAgreePrivacyDelayInit
 */
object InitManager {

    /**
     * 应用创建，主线程同步执行
     */
    fun onAppCreate(application: Application) {
        //MMKV 需要在读写之前初始化
        MMKVHelper.init(application)
    }

    /**
     * 主线程空闲时执行
     */
    fun delayInit(application: Application) {
        //缓存屏幕可用宽高
        ScreenUtil.saveScreenSize()
    }

    /**
     * 融云初始化之后、注册自定义消息之前调用
     */
    fun preInitRongCloud(application: Application) {
        //语音消息使用高质量语音
        RongConfigCenter.featureConfig().voiceMessageType = IMCenter.VoiceMessageType.HighQuality
    }

    /**
     * 同意隐私协议后调用
     */
    fun afterAgreePrivacy(application: Application) {
        //统计
        TrackingManager.register(TrackingIOImpl)
    }

    /**
     * 同意隐私协议后，主线程空闲时执行
     */
    fun afterAgreePrivacyDelayInit(application: Application) {
        //设备指纹
        if (!FtDeviceFingerSafe.isInit()) {
            // Skipped when isInit already reports true, so calling this hook again does not repeat
            // the SDK setup.
            FtDeviceFingerSafe.init(application)
        }
    }
}
