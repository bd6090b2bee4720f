/*
 * Describes an image material read from JSON and exposes it through the ITabMaterialBean members.
 * The package and resource ids pass through unchanged, while the path depends on which side is
 * requested.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.http.model.response.Url
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserImage(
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
    override var isHidden: Boolean = false,
) : ITabMaterialBean(), Parcelable {

    override val materPackageId: Int? get() {
        return this.packageId
    }

    /**
     * A missing icon gives an empty string rather than null, because this member is non-null.
     */
    override val materialIconId: String get() {
        return this.icon.orEmpty()
    }

    /**
     * Takes the l entry of orientationList when isLeft is true and r otherwise. A null list or
     * entry gives null.
     */
    override fun getMaterialPath(isLeft: Boolean): String? {
        val url: Url?
        if (isLeft) {
            url = this.orientationList?.l
        } else {
            url = this.orientationList?.r
        }
        return url?.url
    }

    override val materialResourceId: String? get() {
        return this.resourceId
    }

}
