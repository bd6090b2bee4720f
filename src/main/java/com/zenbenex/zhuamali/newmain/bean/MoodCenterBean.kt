/*
 * Holds the center-bar mood data (action, dress, state, stickers, user info, avatar and mood
 * image) as a Gson-mapped, parcelable bean. updateResourceId changes one slot according to the tab
 * type, creating action or state when they are missing. toRequestBean copies every field except
 * user into a MoodCenterRequestBean. toString prints all fields.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.bean.Action
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabType
import kotlinx.parcelize.Parcelize

/**
 * 心晴中心栏实体
 */
@Keep
@Parcelize
data class MoodCenterBean(
    @SerializedName("action")
    var action: Action? = Action(),
    @SerializedName("dress")
    var dress: Dress? = Dress(),
    @SerializedName("state")
    var state: StateBean? = null,
    @SerializedName("stickers")
    var stickers: List<Sticker>? = null,
    @SerializedName("user_info")
    var user: Friend? = null,
    @SerializedName("avatar")
    var avatar: String? = null,
    @SerializedName("mood_image")
    var moodImage: String? = null,
) : Parcelable {

    /**
     * Leaves out user; the request receives the same action, dress, state and stickers references,
     * so later changes to those objects show in both beans.
     */
    fun toRequestBean() = with(this) {
        MoodCenterRequestBean(
            action, dress, state, stickers, avatar, moodImage
        )
    }

    /**
     * Replaces the data-class default output; nested objects are printed through their own
     * toString.
     */
    override fun toString(): String = buildString {
        append("MoodCenterBean(action=")
            .append(action)
            .append(", dress=")
            .append(dress)
            .append(", state=")
            .append(state)
            .append(", stickers=")
            .append(stickers)
            .append(", user=")
            .append(user)
            .append(", avatar=")
            .append(avatar).append(", moodImage=").append(moodImage)
            .append(')')
    }

    /**
     * Writes bean.materialResourceId into the field that matches type; tab types not listed leave
     * the bean unchanged. Dress slots are written only when dress exists, while action and state
     * are created on demand.
     */
    fun updateResourceId(type: TabType, bean: ITabMaterialBean) {
        when (type) {
            // If dress is null, the safe call skips the write and the chosen resource is lost.
            TabType.HEAD -> {
                dress?.head = bean.materialResourceId
            }

            TabType.CLOTH -> {
                dress?.cloth = bean.materialResourceId
            }

            TabType.BODY -> {
                // The BODY tab is stored as the dress skin.
                dress?.skin = bean.materialResourceId
            }

            TabType.BG_COLOR -> {
                dress?.bgColor = bean.materialResourceId
            }

            // Uses the current action or a new Action, then assigns it back so a null action is
            // replaced by one holding the expression.
            TabType.EXPRESS -> {
                (action ?: Action()).apply {
                    express = bean.materialResourceId
                }.let {
                    action = it
                }
            }

            // Same create-if-missing pattern as EXPRESS, setting only hand.
            TabType.HAND -> {
                (action ?: Action()).apply {
                    hand = bean.materialResourceId
                }.let {
                    action = it
                }
            }

            // A missing state is created with both constructor arguments null before moodState is
            // set.
            TabType.MOOD -> {
                (state ?: StateBean(null, null)).apply {
                    moodState = bean.materialResourceId
                }.let {
                    state = it
                }
            }

            TabType.MSG -> {
                (state ?: StateBean(null, null)).apply {
                    val materialPath = bean.getMaterialPath(true)
                    val trimedMoodText = materialPath?.trim()
                    // Blank text is stored as null; other text keeps its original spacing, e.g. "
                    // hi " stays "  hi " while "   " becomes null.
                    moodText =
                        if (trimedMoodText.isNullOrEmpty()) null else materialPath
                }.let {
                    state = it
                }
            }

            else -> {

            }
        }
    }
}
