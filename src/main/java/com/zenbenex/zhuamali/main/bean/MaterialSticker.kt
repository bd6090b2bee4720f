/*
 * Describes a sticker material that Gson reads from snake_case JSON keys and that is passed around
 * as a Parcelable. It meets the ITabMaterialBean accessors by mapping them onto its own fields.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.extend.orDefault

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class MaterialSticker(
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("icon")
    var icon: String? = null,

    @SerializedName("orientation_list")
    var orientationList: OrientationList? = null,

    @SerializedName("package_id")
    var packageId: Int? = null,

    @SerializedName("resource_id")
    var resourceId: String? = null,

    @SerializedName("num_limit")
    var numLimit: Int = -1,
    @SerializedName("num")
    var num: Int? = null,
    @SerializedName("is_hidden")
    override var isHidden: Boolean = false,
): ITabMaterialBean(), Parcelable {

    // Until a display count is set, falls back to num (or -1)
    @IgnoredOnParcel
    var showNum: Int = -1
        get() = if (field < 0) num.orDefault(-1) else field

    /**
     * isLeft picks the url of the l entry, otherwise the r entry; a null anywhere in that chain
     * yields null.
     */
    override fun getMaterialPath(isLeft: Boolean): String? {
        return if (isLeft) {
            orientationList?.l?.url
        } else {
            orientationList?.r?.url
        }
    }
    override val materialIconId: String get() {
        return icon ?: ""
    }

    override val materPackageId: Int? get() {
        return packageId
    }

    override val materialResourceId: String? get() {
        return resourceId
    }

    override val materialLimitNum: Int get() {
        return numLimit
    }

    /**
     * Goes through showNum: with num = 3 and no display count set, this gives 3, and with num null
     * it gives -1. Since showNum is not parceled, an unparceled copy falls back to num.
     */
    override val materialNum: Int get() {
        return showNum
    }
}
