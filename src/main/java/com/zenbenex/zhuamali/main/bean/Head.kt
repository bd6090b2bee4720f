/*
 * Gson-mapped, parcelable head material that adapts its JSON fields to the ITabMaterialBean
 * contract, so tab code can read ids, icon and paths the same way for every material.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Head(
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

    @SerializedName("is_hidden")
    override var isHidden: Boolean = false
) : ITabMaterialBean(), Parcelable {
    override val materPackageId: Int?
        get() = packageId

    /**
     * Falls back to an empty string because the base contract needs a non-null icon id.
     */
    override val materialIconId: String
        get() = icon ?: ""

    /**
     * Returns the left or right orientation URL, or null when either level is missing.
     */
    override fun getMaterialPath(isLeft: Boolean): String? {
        return if (isLeft) orientationList?.l?.url else orientationList?.r?.url
    }

    override val materialResourceId: String?
        get() = resourceId

}
