/*
 * Reads the configuration's locale and classifies Chinese locales as simplified or traditional by
 * language and country code.
 */
package com.zenbenex.zhuamali.utils

import android.content.res.Resources
import java.util.Locale

object LocaleUtils {

    fun getCurrentLocale(resources: Resources): Locale {
        return resources.configuration.locale
    }

    /**
     * Only zh with country CN or SG counts as simplified.
     */
    fun isSimplifiedChinese(locale: Locale): Boolean =
        "zh" == locale.language && ("CN" == locale.country || "SG" == locale.country)

    /**
     * Any other zh locale counts as traditional, e.g. zh_TW, zh_HK, or plain zh with no country.
     */
    fun isTraditionalChinese(locale: Locale): Boolean =
        "zh" == locale.language && !isSimplifiedChinese(locale)
}
