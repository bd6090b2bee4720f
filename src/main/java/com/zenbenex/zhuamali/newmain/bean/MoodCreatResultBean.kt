/*
 * Gson-parsed result of creating a mood: its id and a reward, both nullable and passable as a
 * Parcelable.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MoodCreatResultBean (
    @SerializedName("mood_id")
    val moodId: Long?,
    @SerializedName("reward")
    val reward: RewardBean?
):Parcelable
