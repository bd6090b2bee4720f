/*
 * A background color entry mapped by Gson and Parcel that joins the tabbed material list through
 * ITabMaterialBean. It exposes packageId and resourceId as material ids and its color string as
 * the icon.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

//背景色
@Parcelize
data class BgColor(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("package_id")
    var packageId: Int? = null,
    @SerializedName("resource_id")
    var resourceId: String? = null,
    @SerializedName("is_hidden")
    override var isHidden: Boolean = false,
) : ITabMaterialBean(), Parcelable {
    override val materPackageId: Int?
        get() = packageId

    // 颜色值即图标
    override val materialIconId: String
        get() = color.orEmpty()

    /**
     * A color has no file path for either side, so callers always get null.
     */
    override fun getMaterialPath(isLeft: Boolean): String? = null

    override val materialResourceId: String?
        get() = resourceId
}
