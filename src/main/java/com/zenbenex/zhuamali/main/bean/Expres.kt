/*
 * A Parcelable material item, mapped by Gson, that implements ITabMaterialBean. getMaterialPath
 * returns resourceId itself when it is an upload image or a local path. Otherwise it returns the
 * URL for the left or right orientation. The hidden flag is private, read through isHidden and
 * changed only through setHidden.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.utils.isLocalPath
import com.zenbenex.zhuamali.utils.isUploadImage

import kotlinx.parcelize.Parcelize

@Parcelize
data class Expres(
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
    private var hidden: Boolean = false
) : ITabMaterialBean(), Parcelable {
    override fun getMaterialPath(isLeft: Boolean): String? {
        // When resourceId is an upload image or a local path, it is returned as it is, whatever
        // isLeft says.
        val path = if (resourceId.isUploadImage() || resourceId.isLocalPath()) {
            resourceId
        } else {
            if (isLeft) {
                // The elvis return exits with null as soon as orientationList, the side entry or
                // its url is null.
                orientationList?.l?.url ?: return null
            } else {
                orientationList?.r?.url ?: return null
            }
        }
        return path
    }

    override val materPackageId: Int? get() {
        return packageId
    }

    override val isHidden: Boolean get() {
        return hidden
    }

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    override val materialResourceId: String? get() {
        return resourceId
    }

    /**
     * A null icon becomes an empty string, because this property is a non-null String.
     */
    override val materialIconId: String get() {
        return icon ?: ""
    }
}
