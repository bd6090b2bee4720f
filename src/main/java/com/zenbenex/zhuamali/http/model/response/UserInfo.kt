/*
 * Holds one user's profile as read from a JSON response, with Gson mapping each key to a field.
 * The class is Parcelable, so it can be passed between Android components. Most fields are
 * nullable because any key may be missing. The three notice and fission flags default to false.
 * groupName and isDefaultGroup are JVM-transient, so Gson skips them under its default settings.
 */
package com.zenbenex.zhuamali.http.model.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.setting.bean.Tag
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from removing or renaming this class, which Gson reads by reflection.
 */
@Keep
@Parcelize
data class UserInfo(
    @SerializedName("avatar")
    var avatar: String?,
    @SerializedName("dress")
    var dress: Dress?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("friends_num")
    var friendsNum: Int?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("is_subscribe")
    var isSubscribe: Boolean?,
    @SerializedName("nickname")
    var nickname: String?,
    @SerializedName("is_new_user")
    var isNewUser: Boolean?,
    @SerializedName("owned_suit")
    var ownedSuite: List<Int>?,
    @SerializedName("popup_show_type")
    var popupShowType: Long?,
    @SerializedName("subscribe_expires_timestamp")
    var subscribeExpiresDate: Long?,
    @SerializedName("group_id")
    var groupId: Long?,
    @SerializedName("age")
    var age: Int?,
    @SerializedName("has_set_dress")
    var hasSetDress: Boolean?,
    @SerializedName("create_time")
    var createTime: Long?,
    @SerializedName("is_showed_hand_notice") // 是否展示过手型调整提示引导
    var isShowedHandNotice: Boolean = false,
    @SerializedName("is_showed_set_notice")
    var isShowedSetNotice: Boolean = false,
    @SerializedName("on_fission")
    var onFission: Boolean = false,
    @SerializedName("drama_id")
    var dramaId: String?,
    @SerializedName("custom_avatar")
    var customAvatar: String?, // 用户自定义头像
    @SerializedName("append_info")
    var appendInfo: AppendInfo?,
    @SerializedName("tags")
    var tags: List<Tag>?,
    @Transient
    var groupName: String? = "" // 分组的名称
    ,
    @Transient
    var isDefaultGroup: Boolean = false, // 是否是默认分组 或者未分组

    ) : Parcelable {
    // Picks the image URL to display.
    val showAvatar: String? get() {
        // A non-empty customAvatar always wins over avatar.
        return if (!customAvatar.isNullOrEmpty()) {
            customAvatar
        } else {
            // Falls back to avatar, and to an empty string when avatar is null. So customAvatar ""
            // and avatar null gives "", not null.
            avatar ?: ""
        }
    }
}
