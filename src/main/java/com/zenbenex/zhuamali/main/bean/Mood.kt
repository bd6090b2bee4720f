/*
 * Holds one mood material that is read from JSON under the serialized names and passed between
 * Android components as a Parcelable. Its overrides expose it through the ITabMaterialBean
 * properties, so tab code reads package, icon, name, path and resource id without touching these
 * fields.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Mood(
    @SerializedName("code") var code: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("orientation_list") var orientationList: OrientationList? = null,
    @SerializedName("package_id") var packageId: Int? = null,
    @SerializedName("resource_id") var resourceId: String? = null,
    @SerializedName("lang") var lang: Lang? = null,
    @SerializedName("is_hidden") override var isHidden: Boolean = false
): ITabMaterialBean(), Parcelable {

    override val materPackageId: Int? get() {
        return packageId
    }

    override val materialIconId: String get() {
        // A missing icon becomes an empty string, because this property cannot be null.
        return icon ?: ""
    }

    override val materialName: String? get() {
        // The name is null whenever lang is null.
        return lang?.currentLanguage
    }

    // Only the left-facing resource is used, whatever the side asked for
    override fun getMaterialPath(isLeft: Boolean): String? {
        return orientationList?.l?.url
    }

    override val materialResourceId: String? get() {
        return resourceId
    }
}
