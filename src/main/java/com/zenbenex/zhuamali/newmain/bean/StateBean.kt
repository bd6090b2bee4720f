package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StateBean(
    @SerializedName("resource_id")
    var moodState: String? = null,
    @SerializedName("mood_text")
    var moodText: String? = null
) : Parcelable {

    // 重写 equals()，判断它们的属性是否相等
    override fun equals(other: Any?): Boolean {
        if (other !is StateBean) return false  // 检查是否是 StateBean 类型

        // 当双方的 moodText 都为空白（空或只包含空格）或为空时，比较时忽略 moodText
        val isTextEqual =
            if (moodText.isNullOrBlank() && other.moodText.isNullOrBlank()) {
                true  // 如果双方的 moodText 都是空白或空，就忽略 moodText 的比较
            } else {
                moodText == other.moodText  // 否则比较 moodText
            }

        // moodState must match exactly, and null equals only null.
        return moodState == other.moodState && isTextEqual  // 比较 moodState 和经过处理的 moodText
    }

    // 重写 hashCode()，确保对象在作为 Map 的 key 或放入 Set 时的正确性
    override fun hashCode(): Int {
        // Blank text hashes as 0, like null, so beans equal under equals() share a hash: "", " "
        // and null all add 0.
        return 31 * (moodState?.hashCode() ?: 0) + (moodText?.takeIf { it.isNotBlank() }?.hashCode() ?: 0)
    }
}
