/*
 * Fits a plain text message into the ITabMaterialBean members. It has no package, resource or
 * icon, and its text stands in as the material path.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserExpressMsg(
    var msg: String? = null,
    @SerializedName("is_hidden")
    override var isHidden: Boolean = false,
) : ITabMaterialBean(), Parcelable {

    override val materPackageId: Int? get() {
        return null
    }

    override val materialIconId: String get() {
        return ""
    }

    /**
     * Returns the same text for both sides, since isLeft is ignored.
     */
    override fun getMaterialPath(isLeft: Boolean): String? {
        return this.msg
    }

    override val materialResourceId: String? get() {
        return null
    }

}
