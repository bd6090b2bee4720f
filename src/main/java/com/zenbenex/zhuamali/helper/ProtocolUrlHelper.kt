/*
 * Builds the titled links for agreements, policies, guides, sharing and feedback. Each entry in
 * agreementMap pairs a string resource title with a URL. Most URLs are GlobalConfig.webUrl plus a
 * path and a lang query. Guide videos are GlobalConfig.baseImageUrl plus a path chosen by language
 * and by whether the device is Xiaomi or Redmi. Every helper folds the language into the same
 * three groups using one zh-CN test.
 */
package com.zenbenex.zhuamali.helper

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.DevicesUtils
import com.zenbenex.zhuamali.utils.GlobalConfig

object ProtocolUrlHelper {

    /**
     * Paths are appended directly to GlobalConfig.webUrl, so each one begins with a slash.
     */
    private const val UserAgreementUrl = "/userProtocol-android" //用户协议

    private const val PrivacyUrl = "/privacyPolicy-android" //私隐政策


    private const val widgetProtocolUrl = "/intro-other" //小部件指引

    private const val widgetProtocolMiUrl = "/intro-mi" //小部件指引

    private const val shareApp = "/main" //分享App

    ////购买协议
    private const val purchaseProtocolUrl = "/purchaseProtocol-android" //购买协议

    ////订阅协议
    private const val subscribeProtocolUrl = "/subscribeProtocol-android" //订阅协议

    ////规则
    private const val ruleProtocolUrl = "/inviteRule" //规则

    /**
     * A full external form URL that is used as is, with no lang query.
     */
    private const val feedBackUrl =
        "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform" //反馈问题

    /**
     * video guide
     */
    private const val widgetGuideUs = "system/guidance/video/an/us/2024012319.mp4"
    private const val widgetGuideMiUs = "system/guidance/video/an/us/zh/2024012319.mp4"
    /**
     * The Zh pair serves zh-CN, the Mo pair serves other Chinese locales, and the Us pair serves
     * every other language. Each Mi entry is used on Xiaomi or Redmi devices.
     */
    private const val widgetGuideZh = "system/guidance/video/an/zh/2024012319.mp4"
    private const val widgetGuideMiZh = "system/guidance/video/an/mi/zh/2024012319.mp4"
    private const val widgetGuideMo = "system/guidance/video/an/mo/2024012319.mp4"
    private const val widgetGuideMiMo = "system/guidance/video/an/mi/mo/2024012319.mp4"

    /**
     * Built once, when the object is first accessed. From then on the titles, lang values, device
     * checks and nickname stay fixed, so a later language change or login does not update them.
     */
    val agreementMap: Map<String, ProtectionBean> = mapOf(
        "userAgreement" to ProtectionBean().apply {
            title = getString(R.string.setting_user_agreement)
            // Example: with webUrl W and language zh-CN, the URL is
            // W/userProtocol-android?lang=zh-CN.
            url = getProtectionUrl(protectionType = UserAgreementUrl) + "?lang=${getCurrentLangIdentify()}"
        },
        "privacy" to ProtectionBean().apply {
            title = getString(R.string.setting_privacy)
            url = getProtectionUrl(protectionType = PrivacyUrl) + "?lang=${getCurrentLangIdentify()}"
        },
        "feedBack" to ProtectionBean().apply {
            title = getString(R.string.setting_help_feedback)
            url = feedBackUrl
        },
        "widget" to ProtectionBean().apply {
            title = getString(R.string.setting_install_widget)
            // Xiaomi and Redmi devices get the intro-mi page; all other devices get intro-other.
            url = if (DevicesUtils.isRedmiOrXiaomiDevice()) {
                getProtectionUrl(protectionType = widgetProtocolMiUrl) + "?lang=${getCurrentLangIdentify()}"
            } else {
                getProtectionUrl(protectionType = widgetProtocolUrl) + "?lang=${getCurrentLangIdentify()}"
            }
        },
        "shareApp" to ProtectionBean().apply {
            // Uses the logged-in user's nickname, or an empty string when no login info is held at
            // build time.
            title = getString(
                R.string.setting_share_app_title, UserInfoManager.userLoginInfo?.userInfo?.nickname ?: ""
            )
            url = getProtectionUrl(protectionType = shareApp) + "?lang=${getCurrentLangIdentify()}"
        },
        "widgetGuide" to ProtectionBean().apply {
            title = getString(R.string.setting_install_widget)
            url = getWidgetGuideUrl()
        },
        "purchase" to ProtectionBean().apply {
            title = getString(R.string.setting_purchase_agreement)
            url = getProtectionUrl(protectionType = purchaseProtocolUrl) + "?lang=${getCurrentLangIdentify()}"
        },
        "subscribe" to ProtectionBean().apply {
            title = getString(R.string.setting_subcribe_agreement)
            url = getProtectionUrl(protectionType = subscribeProtocolUrl) + "?lang=${getCurrentLangIdentify()}"
        },
        "rules" to ProtectionBean().apply {
            title = getString(R.string.activity_rules)
            url = getProtectionUrl(protectionType = ruleProtocolUrl) + "?lang=${getCurrentLangIdentify()}"
        },
        "instructionalVideo" to ProtectionBean().apply {
            title = getString(R.string.activity_rules)
            url = getInstructionalVideoUrl()
        },
    )

    /**
     * Maps zh-CN to "zh-CN". Other Chinese tags, such as zh-TW or any tag containing Hant, map to
     * "zh-TW". Everything else, for example ko-KR, maps to "en".
     */
    private fun getCurrentLangIdentify(): String {
        val lang = GlobalConfig.currentLanguage//en-US zh-CN zh-TW ko-KR
        val formatLang = if (lang.startsWith("zh")) {
            // A tag that contains both CN and Hant falls to zh-TW.
            if (lang.contains("CN") && !lang.contains("Hant")) "zh-CN" else "zh-TW"
        } else "en"
        return formatLang
    }

    private fun getProtectionUrl(protectionType: String): String {
        return GlobalConfig.webUrl + protectionType
    }

    private fun getImageUrl(protectionType: String): String {
        // baseImageUrl is joined directly to paths that carry no leading slash.
        return GlobalConfig.baseImageUrl + protectionType
    }

    /**
     * Picks one of six guide videos: the three language groups used by getCurrentLangIdentify,
     * each split by the Xiaomi or Redmi device check. For example, zh-HK on a non-Xiaomi device
     * gives the Mo path.
     */
    private fun getWidgetGuideUrl(): String {
        return GlobalConfig.let {
            val lang = GlobalConfig.currentLanguage//en-US zh-CN zh-TW ko-KR
            val widgetGuideUrl = if (lang.startsWith("zh")) {
                if (lang.contains("CN") && !lang.contains("Hant")) {
                    //zh-CN
                    if (DevicesUtils.isRedmiOrXiaomiDevice()) {
                        //小米
                        getImageUrl(protectionType = widgetGuideMiZh)
                    } else {
                        getImageUrl(protectionType = widgetGuideZh)
                    }
                } else {
                    //zh-TW
                    if (DevicesUtils.isRedmiOrXiaomiDevice()) {
                        //小米
                        getImageUrl(protectionType = widgetGuideMiMo)
                    } else {
                        getImageUrl(protectionType = widgetGuideMo)
                    }
                }
            } else {
                // Non-Chinese Xiaomi or Redmi devices get the MiUs path.
                if (DevicesUtils.isRedmiOrXiaomiDevice()) {
                    //小米
                    getImageUrl(protectionType = widgetGuideMiUs)
                } else {
                    getImageUrl(protectionType = widgetGuideUs)
                }
            }
            widgetGuideUrl
        }
    }

    //  instructions
    /**
     * video guide
     */
    private const val instructionalVideoUs = "system/video/guide/us/2024083020.mp4"
    private const val instructionalVideoZh = "system/video/guide/zh/2024083020.mp4"
    private const val instructionalVideoMo = "system/video/guide/mo/2024083020.mp4"
    /**
     * Chooses among three videos by the same language groups, with no device check. The const
     * paths above are inlined at compile time, so agreementMap can call this during object
     * initialization even though they are declared after it.
     */
    private fun getInstructionalVideoUrl(): String {
        return GlobalConfig.let {
            val lang = GlobalConfig.currentLanguage//en-US zh-CN zh-TW ko-KR
            val instructionalVideoUrl = if (lang.startsWith("zh")) {
                if (lang.contains("CN") && !lang.contains("Hant")) {
                    //zh-CN
                    getImageUrl(protectionType = instructionalVideoZh)
                } else {
                    //zh-TW
                    getImageUrl(protectionType = instructionalVideoMo)
                }
            } else {
                getImageUrl(protectionType = instructionalVideoUs)
            }
            instructionalVideoUrl
        }
    }

}
