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
        get() = if (field < 0) orDefault(num, -1) else field

    /**
     * Picks the l entry when isLeft, else r; null if orientationList or that side is missing.
     */
    override fun getMaterialPath(isLeft: Boolean): String? {
        return if (isLeft) {
            orientationList?.l?.url
        } else {
            orientationList?.r?.url
        }
    }
    /**
     * Missing icon yields an empty string, never null.
     */
    override fun getMaterialIconId(): String {
        return icon ?: ""
    }

    override fun getMaterPackageId(): Int? {
        return packageId
    }

    override fun getMaterialResourceId(): String? {
        return resourceId
    }

    override fun getMaterialLimitNum(): Int {
        return numLimit
    }

    /**
     * Reports showNum rather than num, so a display count, once set, overrides the num value.
     */
    override fun getMaterialNum(): Int {
        return showNum
    }
}
