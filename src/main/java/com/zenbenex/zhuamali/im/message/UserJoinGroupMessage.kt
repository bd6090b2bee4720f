/*
 * Represents a user joining a group as IM message content, built either from JSON bytes or from a
 * Parcel. The byte constructor lets Gson fill this instance in place, then hands the same JSON to
 * parseBaseJsonObject, and encode turns the object back into JSON bytes. writeToParcel and
 * initFromParcel share one field order, and CREATOR rebuilds instances through the parcel
 * constructor.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imlib.MessageTag
import org.json.JSONObject
import java.lang.reflect.Type

@MessageTag(value = "Dramaly:user_join_group", flag = 3)
@Keep
class UserJoinGroupMessage @JvmOverloads constructor(parcel: Parcel? = null) : MessageContentWrapper(parcel) {
    constructor(byteArray: ByteArray) : this() {
        // Registering an InstanceCreator that returns this makes Gson populate the current object,
        // so the fromJson result below needs no assignment.
        val gson = GsonBuilder()
            .registerTypeAdapter(UserJoinGroupMessage::class.java,
                object : InstanceCreator<MessageContentWrapper> {
                    override fun createInstance(type: Type?): MessageContentWrapper {
                        return this@UserJoinGroupMessage
                    }
                }
            )
            .create()
        // Bad input is only logged; userId and groupId stay 0 and isFriend stays true unless they
        // were parsed before the failure.
        kotlin.runCatching {
            val jsonStr = String(byteArray)
            gson.fromJson(jsonStr, UserJoinGroupMessage::class.java)
            parseBaseJsonObject(JSONObject(jsonStr))
        }.onFailure {
            LogUtils.error(" error ${javaClass} $it ")
        }
    }

    override fun encode(): ByteArray {
        return toJson(this).toByteArray()
    }

    override fun describeContents(): Int {
        return 0
    }

    @SerializedName("user_id")
    var userId: Long = 0

    @SerializedName("group_id")
    var groupId: Long = 0

    @SerializedName("is_friend")
    var isFriend: Boolean = true

    override fun initFromParcel(parcel: Parcel) {
        userId = parcel.readLong()
        groupId = parcel.readLong()
        // The Boolean travels as an int: 1 reads as true, and any other value reads as false.
        isFriend = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeLong(groupId)
        parcel.writeInt(if (isFriend) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<UserJoinGroupMessage> {
        override fun createFromParcel(parcel: Parcel): UserJoinGroupMessage {
            return UserJoinGroupMessage(parcel)
        }

        override fun newArray(size: Int): Array<UserJoinGroupMessage?> {
            return arrayOfNulls(size)
        }
    }
}
