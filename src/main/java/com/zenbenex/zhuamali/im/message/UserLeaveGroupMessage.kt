/*
 * Carries the IM payload announcing that a user left a group: the group id, the user id and a
 * friend flag. It is registered under its Rong message tag and counted as unread. Instances come
 * either from JSON bytes through the byte-array constructor, or from a Parcel through CREATOR and
 * initFromParcel. encode writes the JSON form back out as UTF-8, matching the decoding in the
 * byte-array constructor.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.utils.LogUtils

import io.rong.imlib.MessageTag

import org.json.JSONObject

import java.lang.reflect.Type

/**
 * 用户离开群聊消息
 *
 */
@MessageTag(
    value = "Dramaly:user_leave_group", flag = MessageTag.ISCOUNTED
)
class UserLeaveGroupMessage @JvmOverloads constructor(parcel: Parcel? = null) :
    MessageContentWrapper(parcel) {

    @SerializedName("group_id")
    var groupId: Long = 0

    @SerializedName("user_id")
    var userId: Long = 0

    @SerializedName("is_friend")
    var isFriend = true

    /**
     * On any parse failure the error is only logged and no exception reaches the caller, so fields
     * not yet set keep their defaults (0, 0, true).
     */
    constructor(byteArray: ByteArray): this() {
        // Gson fills this instance in place instead of creating a new one
        val creator: InstanceCreator<MessageContentWrapper> = object :
            InstanceCreator<MessageContentWrapper> {
            override fun createInstance(parameterizedType: Type?): MessageContentWrapper {
                return this@UserLeaveGroupMessage;
            }
        }
        val gson = GsonBuilder()
            .registerTypeAdapter(UserLeaveGroupMessage::class.java, creator).create()

        try {
            val jsonStr = String(byteArray, Charsets.UTF_8)
            gson.fromJson(jsonStr, UserLeaveGroupMessage::class.java)
            // The same JSON text is also handed, as an org.json object, to parseBaseJsonObject
            // after Gson has filled the fields declared here.
            parseBaseJsonObject(JSONObject(jsonStr))
        } catch (t: Throwable) {
            LogUtils.error(" error " + this.javaClass + " " + t + " ")
        }
    }

    /**
     * The write order (userId, groupId, then isFriend as 1 or 0) must match initFromParcel
     * exactly, because Parcel values are read back by position and not by name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        dest.writeLong(groupId)
        dest.writeInt(if (isFriend) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray {
        return toJson(this).toByteArray()
    }

    override fun initFromParcel(parcel: Parcel) {
        parcel.apply {
            userId = readLong()
            groupId = readLong()
            isFriend = readInt() == 1
        }
    }

    companion object CREATOR : Parcelable.Creator<UserLeaveGroupMessage> {
        override fun createFromParcel(parcel: Parcel): UserLeaveGroupMessage {
            return UserLeaveGroupMessage(parcel)
        }

        override fun newArray(size: Int): Array<UserLeaveGroupMessage?> {
            return arrayOfNulls(size)
        }
    }
}
