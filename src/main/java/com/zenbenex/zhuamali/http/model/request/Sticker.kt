/*
 * A sticker carried inside SendMessage, serialized by Gson and made Parcelable by Parcelize. Gson
 * skips the @Transient fields, and the unannotated flags use their field names as keys.
 */
package com.zenbenex.zhuamali.http.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.utils.changeToImageUrl
import com.zenbenex.zhuamali.utils.isLocalPath
import com.zenbenex.zhuamali.utils.isUploadImage
import kotlinx.parcelize.Parcelize
import java.util.Objects

@Parcelize
data class Sticker(
        @SerializedName("user_img")
        var userImg: String? = null,
        @SerializedName("resource_id")
        var resourceId: String? = null,
        @SerializedName("ext")
        var ext: String? = null,
        @SerializedName("update_time")
        var updateTime: Long? = null,
        @Transient
        var realPath: String? = null,
        @Transient
        var userId: String? = null,
        @SerializedName("judge_deduct")
        var judgeDeduct: Int = 0,
        @SerializedName("del")
        var del: Boolean = false,
        @SerializedName("send_timestamp")
        var sendTimestamp: Long? = null,
        var isOld: Boolean = false,
        var isChanged: Boolean = false,
        var isSelect: Boolean = false,
) : Parcelable {

    /**
     * Computed on every read by passing realPath to changeToImageUrl, so nothing is cached.
     */
    val realImagePath: String?
        get() = realPath.changeToImageUrl()

    /**
     * Compares only userImg, resourceId, updateTime and isChanged, so a selected copy still equals
     * an unselected one.
     */
    override fun equals(other: Any?): Boolean {
        return other != null
                && other is Sticker
                && userImg == other.userImg
                && resourceId == other.resourceId
                && updateTime == other.updateTime
                && isChanged == other.isChanged
    }

    /**
     * True only when resourceId passes neither isLocalPath nor isUploadImage.
     */
    fun isMaterial(): Boolean = !resourceId.isLocalPath() && !resourceId.isUploadImage()

    /**
     * Hashes three of the four fields that equals checks, leaving out isChanged, so equal stickers
     * still share a hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(userImg, resourceId, updateTime)
    }
}
