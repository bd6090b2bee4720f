/*
 * Clothing material read by Gson from snake_case JSON and passed as a Parcelable, exposing its
 * fields through the ITabMaterialBean overrides.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

//服装
@Parcelize
data class Cloth(
    @SerializedName("code")
    var code: String? = null, //衣服
    @SerializedName("icon")
    var icon: String? = null, //衣服icon
    @SerializedName("orientation_list")
    var orientationList: OrientationList? = null,
    @SerializedName("package_id")
    var packageId: Int? = null, //衣服
    @SerializedName("resource_id")
    var resourceId: String? = null, //衣服
    @SerializedName("is_hidden")
    override var isHidden: Boolean =false,
):ITabMaterialBean(),Parcelable{
    override val materPackageId: Int? get() {
        return packageId
    }

    /**
     * A null icon becomes an empty string, so this override never returns null.
     */
    override val materialIconId: String get() {
        return icon ?: ""
    }

    /**
     * Returns the URL for the left or right side, or null when orientationList or that side is
     * missing.
     */
    override fun getMaterialPath(isLeft: Boolean): String? {
        return if (isLeft) orientationList?.l?.url else orientationList?.r?.url
    }

    override val materialResourceId: String? get() {
        return resourceId
    }
}
