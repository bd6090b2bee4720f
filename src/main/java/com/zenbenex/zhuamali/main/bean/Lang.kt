/*
 * Holds one text in English, simplified and traditional Chinese, and picks the one matching the
 * app's first configured locale.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.app.DramalyApp
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class Lang(
    @SerializedName("en")
    var en: String? = null,
    @SerializedName("zh-Hans")
    var zhHans: String? = null,
    @SerializedName("zh-Hant")
    var zhHant: String? = null,
) : Parcelable {

    /**
     * Recomputed on each read; it returns the chosen field as is, so it is null when that field is
     * unset, with no fallback.
     */
    val currentLanguage: String? get() {
        val currentLocale: Locale =
            DramalyApp.context.resources.configuration.locales[0]
        val languageTag = currentLocale.toLanguageTag()

        return when {
            // This check must come before the zh prefix check, so zh-Hans-HK gives zhHans while
            // zh-TW falls through to zhHant.
            languageTag == "zh-CN" || languageTag.contains("Hans", ignoreCase = true) -> {
                // 中文简体
                zhHans
            }
            languageTag.startsWith("zh") -> {
                // 中文繁体
                zhHant // 繁体中文
            }
            else -> {
                en // 默认英文
            }
        }
    }
}
