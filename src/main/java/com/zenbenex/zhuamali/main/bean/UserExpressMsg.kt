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

    override fun getMaterPackageId(): Int? {
        return null
    }

    /**
     * Empty string, not null, because this return type is non-null.
     */
    override fun getMaterialIconId(): String {
        return ""
    }

    /**
     * A text message has no left or right variant, so both sides return the message text itself.
     */
    override fun getMaterialPath(isLeft: Boolean): String? {
        return this.msg
    }

    override fun getMaterialResourceId(): String? {
        return null
    }

}
