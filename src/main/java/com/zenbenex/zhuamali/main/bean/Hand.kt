/*
 * Describes one hand material read from JSON and exposes it through the ITabMaterialBean
 * overrides, so tab code can read its icon, resource and package ids. Which path it returns
 * depends on the side requested.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.utils.isLocalPath
import com.zenbenex.zhuamali.utils.isUploadImage
import kotlinx.parcelize.Parcelize

@Parcelize
data class Hand constructor(
    @SerializedName("code") var code: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("orientation_list") var orientationList: OrientationList? = null,
    @SerializedName("package_id") var packageId: Int? = null,
    @SerializedName("resource_id") var resourceId: String? = null,
    @SerializedName("is_hidden") override var isHidden: Boolean = false
) : ITabMaterialBean(), Parcelable{

    /**
     * A missing icon becomes an empty string because this property is non-null.
     */
    override val materialIconId: String get() = icon ?: ""

    override val materialResourceId: String? get() = resourceId

    override val materPackageId: Int? get() = packageId

    /**
     * An uploaded or local resourceId is returned for either side. Otherwise the left or right
     * entry of orientationList supplies the url, and the result is null when that entry is absent.
     */
    override fun getMaterialPath(isLeft: Boolean): String? {
        if (resourceId.isUploadImage || resourceId.isLocalPath){
            return resourceId
        }
        val url = if (isLeft) orientationList?.l else orientationList?.r
        return url?.url
    }



}
