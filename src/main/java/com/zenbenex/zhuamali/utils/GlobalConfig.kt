/*
 * Holds central app settings: fixed limits, endpoints and cache directories, plus consent flags
 * stored through DataPersistence. Environment switches come from ProdEnvironmentConfig. getBaseUrl
 * prefers a runtime requestDomain when it looks like a URL. Setting isPrivacyAgree also updates
 * FtDeviceFingerSafe and LocalTrack before persisting, and obPrivacyAgree exposes the stored value
 * as a Flow.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.externalCacheDir
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.track.LocalTrack
import com.zenbenex.zhuamali.utils.persistence.DataPersistence

import java.io.File

import kotlinx.coroutines.flow.Flow

/**
 * These are storage keys for the persisted flags; renaming one loses values already saved.
 */
private const val KEY_LOGIN_AGREE = "KEY_LOGIN_AGREE"
private const val KEY_PRIVACY_AGREE = "KEY_PRIVACY_AGREE"
private const val KEY_REPORT_APP_INSTALL = "KEY_REPORT_APP_INSTALL"

object GlobalConfig {
    /**
     * Always false, so domain always resolves to "zhuamali".
     */
    val isOverseas: Boolean
        get() = false
    /**
     * JvmName gives Java callers a method distinct from the property getter isOverseas(), avoiding
     * a JVM signature clash.
     */
    @JvmName("isOverseasCall") fun isOverseas() = isOverseas
    val domain get() = if (isOverseas) "dramaly" else "zhuamali"
    /**
     * This is a getter, so each call reads ProdEnvironmentConfig; printHttpLog, enableApiSix and
     * useDebugKey all go through it.
     */
    private val environment: EnvironmentConfig get() = ProdEnvironmentConfig
    fun getPrintHttpLog(): Boolean =
        environment.printHttpLog()

    val apiVersion: String get() {
        return "3.1.0"
    }

    val enableApiSix: Boolean
        get() = environment.enableApiSix()

    const val userUploadImagePrefix = "user_upload_img/"

    /**
     * Reads default to false, and the same third argument is passed on every read and write of
     * these flags.
     */
    var isLoginAgree: Boolean
        get() = DataPersistence.getBoolean(
            KEY_LOGIN_AGREE,
            false,
            true
        )
        set(isAgree) {
            DataPersistence.put(KEY_LOGIN_AGREE, isAgree, true)
        }

    /**
     * A null value, or one failing isUrl, makes getBaseUrl fall back to the built-in base address.
     */
    var requestDomain: String? = null
    val useDebugKey: Boolean get() =
        environment.useDebugKey()

    val buglyAppId: String
        get() = "YOUR_BUGLY_APP_ID"

    val imAppKey: String get() {
        return "YOUR_IM_APP_KEY"
    }

    val baseImageUrl: String get() {
        return "https://prod-img.service.example/"
    }

    fun getBaseUrl(): String =
        if (requestDomain.isNotNullOrEmpty() && isUrl(requestDomain!!.toString())) {
            requestDomain.toString()
        } else {
            "https://service.example/"
        }

    private fun isUrl(string: String): Boolean {
        // The whole string must start with "http" and end with "/" to match; a domain without the
        // trailing slash is rejected.
        val urlPattern = "^http.*?/$"
        return Regex(urlPattern).matches(string)
    }

    fun getHttpTimeout(): Long = 60000

    val maxNicknameLength: Int get() =
        12

    val maxGroupNameLength: Int get() {
        return 32
    }

    val maxMsgLength: Int get() {
        return 40
    }

    val maxGroupOperationCount: Int get() {
        return 30
    }

    val currentLanguage: String
        get() = DramalyApp.let {
            // Uses the first entry of the locale list, and falls back to the older single locale
            // when the list is empty.
            if (it.app.resources.configuration.locales.size() > 0) {
                it.app.resources.configuration.locales.get(0).toLanguageTag()
            } else {
                it.app.resources.configuration.locale.toLanguageTag()
            }
        }

    /**
     * Directory paths end with a separator so callers can append file names directly.
     */
    val profileDir: String
        get() = "${externalCacheDir}${File.separatorChar}profile${File.separatorChar}"

    val webUrl: String
        get() = "https://portal.example"
    val homePageWebsite: String
        get() = "https://portal.example/main"

    /**
     * 群组最大成员数量
     */
    val maxGroupMemberCount: Int get() {
        return 7
    }

    val widgetDir: String
        get() = "${externalCacheDir}${File.separatorChar}widget${File.separatorChar}"

    val editDir: String
        get() = "${externalCacheDir}${File.separatorChar}edit${File.separatorChar}"

    var isReportAppInstall: Boolean
        get() = DataPersistence.getBoolean(
            KEY_REPORT_APP_INSTALL,
            false,
            true
        )
        set(isReport) {
            DataPersistence.put(
                KEY_REPORT_APP_INSTALL,
                isReport,
                true
            )
        }

    var isPrivacyAgree: Boolean
        get() = DataPersistence.getBoolean(
            KEY_PRIVACY_AGREE,
            false,
            true
        )
        set(isAgree) {
            // Pushes the new consent to the in-memory holders before persisting, so
            // FtDeviceFingerSafe reflects it without re-reading storage.
            FtDeviceFingerSafe.isPrivacyAgree(isAgree)
            LocalTrack.isPrivacyAgree(isAgree)
            DataPersistence.put(KEY_PRIVACY_AGREE, isAgree, true)
        }

    /**
     * Observes the same key and storage flag as the isPrivacyAgree getter.
     */
    suspend fun obPrivacyAgree(): Flow<Boolean> {
        return DataPersistence.obDataChange(KEY_PRIVACY_AGREE, true)
    }

}
