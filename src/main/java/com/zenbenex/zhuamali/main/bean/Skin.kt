/*
 * Parcelable skin read by Gson and exposed through the tab material interface. Package and
 * resource ids pass straight through. The color string serves as the icon id. Left or right image
 * paths come from the orientation list.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Skin(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("orientation_list")
    var orientationList: OrientationList? = null,
    @SerializedName("package_id")
    var packageId: Int? = null,
    @SerializedName("resource_id")
    var resourceId: String? = null,
    @SerializedName("is_hidden")
    override var isHidden: Boolean = false,
) : ITabMaterialBean(), Parcelable {
    override val materPackageId: Int? get() {
        return packageId
    }

    override val materialIconId: String get() {
        return color.orEmpty() // 颜色是skinIconId
    }

    /**
     * A null orientationList or a missing side yields a null path.
     */
    override fun getMaterialPath(isLeft: Boolean): String? {
        if (isLeft) {
            return orientationList?.l?.url
        }
        return orientationList?.r?.url
    }

    override val materialResourceId: String? get() {
        return resourceId
    }

}
