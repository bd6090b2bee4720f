/*
 * Expert record parsed by Gson from snake-case JSON keys, passed between Android components as a
 * Parcelable, and exposed to conversation tools through IConversationToolsBean. Every field is
 * nullable; targetId, type and localPath are mutable and default to null.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.main.bean.Guest
import com.zenbenex.zhuamali.remoteWidget.IConversationToolsBean
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Expert(
    @SerializedName("activity_id")
    val activityId: Long?,
    @SerializedName("expert_desc")
    val expertDesc: String?,
    @SerializedName("expert_id")
    val expertId: Long?,
    @SerializedName("group_id")
    val groupId: Long?,
    @SerializedName("conver_id")
    var targetId: String? = null,
    @SerializedName("conver_type")
    var type: Int? = null,
    @SerializedName("imgcard")
    val imgcard: String?,
    @SerializedName("imgexpert")
    val imgexpert: List<String>?,
    @SerializedName("last_gift")
    val lastGift: String?,
    @SerializedName("random_gift")
    val randomGift: String?,
    @SerializedName("random_gift_desc")
    val randomGiftDesc: String?,
    @SerializedName("users")
    val users: List<Guest>?,
    @SerializedName("update_at")
    val updateAt: Long?,

    var localPath: String? = null
) : Parcelable, IConversationToolsBean {
    /**
     * Stays null until the JSON carries conver_id or the caller sets targetId.
     */
    override fun getConversationId(): String? = targetId

    override fun getCType(): Int? = type

    /**
     * localPath has no SerializedName, so Gson matches it by the key "localPath".
     */
    override fun getShowBitmapPath(): String? = localPath
}
