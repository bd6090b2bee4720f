/*
 * Carries the center-bar fields that go into a request, the same as MoodCenterBean without the
 * user info, and is built by MoodCenterBean.toRequestBean. Unlike the source bean, all defaults
 * here are null, so a no-argument instance has no action or dress.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.bean.Action
import kotlinx.parcelize.Parcelize

/**
 * 中心栏的请求实体
 */
@Keep
@Parcelize
data class MoodCenterRequestBean(
    @SerializedName("action")
    var action: Action? = null,
    @SerializedName("dress")
    var dress: Dress? = null,
    @SerializedName("state")
    var state: StateBean? = null,
    @SerializedName("stickers")
    var stickers: List<Sticker>? = null,
    @SerializedName("avatar")
    var avatar: String? = null,
    @SerializedName("mood_image")
    var moodImage: String? = null,
) : Parcelable {

    /**
     * Lists fields in declaration order, matching MoodCenterBean's format without user.
     */
    override fun toString(): String = buildString {
        append("MoodCenterRequestBean(action=")
            .append(action)
            .append(", dress=")
            .append(dress)
            .append(", state=")
            .append(state)
            .append(", stickers=")
            .append(stickers)
            .append(", avatar=")
            .append(avatar).append(", moodImage=").append(moodImage)
            .append(')')
    }
}
