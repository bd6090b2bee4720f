/*
 * Holds a room id and its unread count from JSON, and is parcelable so it can be passed between
 * components.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class Room(
    @SerializedName("room_id")
    var roomId: String? = null,
    @SerializedName("unread_count")
    var unreadCount: Int? = null
): Parcelable
