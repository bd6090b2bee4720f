/*
 * Holds appearance settings (background color, cloth, head, skin, room id) parsed from JSON by
 * Gson and passed between Android components as a Parcelable.
 */
package com.zenbenex.zhuamali.http.model.response

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.Objects

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Dress(
    @SerializedName("bg_color")
    var bgColor: String? = null,
    @SerializedName("cloth")
    var cloth: String? = null,
    @SerializedName("head")
    var head: String? = null,
    @SerializedName("skin")
    var skin: String? = null,
    @SerializedName("room_id")
    var roomId: Int = -999

    //当前默认id
    ): Parcelable
{

    // Equal only when all five fields match; a field added here must also go into hashCode.
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Dress)
            return false
        return this.bgColor == other.bgColor &&
                this.cloth == other.cloth &&
                this.head == other.head &&
                this.skin == other.skin &&
                this.roomId == other.roomId

    }

    // Hashes the same five fields as equals, so equal values hash equally.
    override fun hashCode(): Int {
        return Objects.hash(bgColor, cloth, head, skin, roomId)
    }

}
