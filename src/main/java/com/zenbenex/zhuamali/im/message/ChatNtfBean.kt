/*
 * Holds the decoded group notification payload, parcelable between components, and picks a
 * localized resource description from the device's first locale.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.app.DramalyApp
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ChatNtfBean(
    @SerializedName("operator_nickname")
    var nickname: String? = null,
    @SerializedName("target_group_name")
    var groupName: String = "",
    @SerializedName("target_user_ids")
    var targetUserIds: List<String>? = null,
    @SerializedName("target_user_display_names")
    var targetUserDisplayNames: List<String>? = null,
    @SerializedName("tool_type")
    var toolType: String? = null,
    @SerializedName("resource_des")
    var resourceDes: HashMap<String,String>? = null
) : Parcelable {

    val resourceName: String?
        get() {
            val language = DramalyApp.context.resources.configuration.locales[0]
            // For example, "zh-CN" or "zh-Hans-SG" reads "zh-Hans", "zh-TW" reads "zh-Hant", and
            // "fr-FR" reads "en"; a missing key or map gives null.
            return if (language.toLanguageTag() == "zh-CN" || language.toLanguageTag().contains("Hans", ignoreCase = true)) {
                resourceDes?.get("zh-Hans")
            } else if (language.toLanguageTag().startsWith("zh")) {
                resourceDes?.get("zh-Hant")
            } else {
                resourceDes?.get("en")
            }
        }
}
