/*
 * Carries a system notification as IM message content that travels two ways. As JSON bytes, it is
 * decoded by letting Gson fill this very instance and then passing the same JSON to
 * parseBaseJsonObject, and it is encoded back with toJson. As a Parcel, writeToParcel and
 * initFromParcel must keep one shared field order. The companion CREATOR rebuilds instances from a
 * Parcel through the primary constructor.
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

@MessageTag(value = "system_notification", flag = 3)
@Keep
class SystemNotificationMessage @JvmOverloads constructor(parcel: Parcel? = null) : MessageContentWrapper(parcel) {
    constructor(byteArray: ByteArray) : this() {
        // The InstanceCreator hands Gson this object instead of a new one, so fromJson writes the
        // JSON fields straight into this instance and its return value can be ignored.
        val gson = GsonBuilder()
            .registerTypeAdapter(SystemNotificationMessage::class.java, object : InstanceCreator<MessageContentWrapper> {
                override fun createInstance(type: Type?): MessageContentWrapper {
                    return this@SystemNotificationMessage
                }
            })
            .create()

        // Malformed bytes or JSON are caught and only logged; fields parsed before the error keep
        // their values and the rest keep their defaults, such as commId 0 and messageType empty.
        kotlin.runCatching {
            val jsonStr = String(byteArray)
            gson.fromJson(jsonStr, SystemNotificationMessage::class.java)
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

    @SerializedName("comm_id")
    var commId: Long = 0

    @SerializedName("message_type")
    var messageType: String = ""

    /**
     * 消息已读
     */
    @SerializedName("is_read")
    var isRead: Int = 0

    @SerializedName("is_ignored")
    var isIgnored: Int = 0

    @SerializedName("signature")
    var signature: String = ""

    @SerializedName("send_user")
    var sendUser: User? = null

    @SerializedName("display_info")
    var displayInfo: DisplayInfo? = null

    var from: Int? = 0

    /**
     * Reads in exactly the order writeToParcel writes; a null string becomes empty, while sendUser
     * and displayInfo may come back null.
     */
    override fun initFromParcel(parcel: Parcel) {
        commId = parcel.readLong()
        messageType = parcel.readString() ?: ""
        isRead = parcel.readInt()
        isIgnored = parcel.readInt()
        signature = parcel.readString() ?: ""

        val tmpUser = parcel.readParcelable<User>(User::class.java.classLoader)
        sendUser = tmpUser

        val info = parcel.readParcelable<DisplayInfo>(DisplayInfo::class.java.classLoader)
        displayInfo = info
    }

    /**
     * This order is the contract initFromParcel relies on, so adding or moving a field means
     * changing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(commId)
        parcel.writeString(messageType)
        parcel.writeInt(isRead)
        parcel.writeInt(isIgnored)
        parcel.writeString(signature)
        parcel.writeParcelable(sendUser, flags)
        parcel.writeParcelable(displayInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<SystemNotificationMessage> {
        override fun createFromParcel(parcel: Parcel): SystemNotificationMessage {
            return SystemNotificationMessage(parcel)
        }

        override fun newArray(size: Int): Array<SystemNotificationMessage?> {
            return arrayOfNulls(size)
        }
    }

}
