/*
 * A Parcelable tag mapped by Gson; its identity is its resourceId when one is set, and its display
 * text depends on its type.
 */
package com.zenbenex.zhuamali.setting.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.main.bean.Lang
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class Tag(
    @SerializedName("lang") var lang : Lang? = Lang(),
    @SerializedName("resource_id") var resourceId : String? = "",
    @SerializedName("type") var type : String? = ""
) : Parcelable {
    /**
     * When isNotNullOrEmpty holds for resourceId, equality compares only resourceId; otherwise it
     * falls back to reference identity, and hashCode follows the same split.
     */
    override fun equals(other: Any?): Boolean {
        if (resourceId.isNotNullOrEmpty() && other is Tag) return resourceId == other.resourceId
        return super.equals(other)
    }

    override fun hashCode(): Int {
        if (resourceId.isNotNullOrEmpty()) return resourceId.hashCode()
        return super.hashCode()
    }

    /**
     * A "custom" tag shows its resourceId; any other type shows lang's currentLanguage, and null
     * becomes "".
     */
    val tagText get() = (if (type == "custom") resourceId else lang?.currentLanguage) ?: ""
}
