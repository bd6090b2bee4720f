/*
 * Holds a group status event received under the IM tag "DR:GroupStatus": the actor, the operation,
 * the affected users and a free-form data map. The byte-array constructor fills an instance from
 * JSON bytes. The base class fills it from a Parcel through initFromParcel. encode and
 * writeToParcelInner turn it back into bytes or a Parcel, and the read and write methods must
 * handle the six fields in the same order. The getters isDismiss, userId, groupId and isMe derive
 * their values from operation, data and the inherited extra.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.LogUtils

import io.rong.imlib.MessageTag

import java.lang.reflect.Type

import org.json.JSONObject

@MessageTag(
    flag = MessageTag.NONE,
    value = "DR:GroupStatus"
)
@Keep
class GroupStatusMessage @JvmOverloads constructor(parcel: Parcel? = null) : MessageContentWrapper(parcel) {
    constructor(byteArray: ByteArray) : this() {
        // The InstanceCreator hands Gson the object being constructed, so the parsed fields land
        // on it and the value that fromJson returns can be ignored.
        val gson = GsonBuilder().registerTypeAdapter(
            GroupStatusMessage::class.java,
            object : InstanceCreator<MessageContentWrapper> {
                override fun createInstance(type: Type?): MessageContentWrapper {
                    return this@GroupStatusMessage
                }
            }).create()

        // Malformed bytes are logged rather than thrown, which leaves whatever fields were set
        // before the failure.
        runCatching {
            gson.fromJson(String(byteArray), GroupStatusMessage::class.java)
            parseBaseJsonObject(JSONObject(String(byteArray)))
        }.onFailure { LogUtils.error(" error $javaClass $it ") }
    }


    @SerializedName("operatorUserId")
    var operatorUserId: Long? = null

    @SerializedName("outUserId")
    var outUserId: Array<Long>? = null

    @SerializedName("operation")
    var operation: String? = null


    @SerializedName("targetUserIds")
    var targetUserIds: Array<Long>? = null

    @SerializedName("targetUserDisplayNames")
    var targetUserDisplayNames: ArrayList<String>? = null

    @SerializedName("data")
    var data: HashMap<String, Any>? = null

    val isDismiss: Boolean get() = operation == "Dismiss"

    /**
     * Gson reads JSON numbers inside a Map<String, Any> as Double, so 1001 arrives as 1001.0 and
     * becomes 1001; a missing or non-Double value gives null.
     */
    val userId: Long? get() = (data?.get("user_id") as? Double)?.toLong()

    /**
     * A null, empty or non-JSON extra gives 0. A missing group_id makes optDouble return NaN,
     * which toLong also turns into 0. For example, {"group_id":42} yields 42.
     */
    val groupId: Long get() = (run {
        if (extra.isNullOrEmpty()) {
            return@run 0
        }
        runCatching {
            JSONObject(extra).optDouble("group_id")
        }.getOrElse {
            return@run 0
        }
    }).toLong()

    val isMe: Boolean get() = userId.toString() == UserInfoManager.userId

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray {
        return toJson(this).toByteArray()
    }

    override fun toString(): String {
        return "GroupStatusMessage(operatorUserId=$operatorUserId, outUserId=${outUserId?.contentToString()}, operation=$operation, targetUserIds=${targetUserIds?.contentToString()}, targetUserDisplayNames=$targetUserDisplayNames, data=$data)"
    }

    override fun initFromParcel(parcel: Parcel) {
        // A null operatorUserId was written through orDefault, so it reads back as that default
        // value, not as null.
        operatorUserId = parcel.readLong()
        operation = parcel.readString()
        // readArray always yields an Object[], so the elements are copied into a Long array
        outUserId = parcel.readArray(Array<Any>::class.java.classLoader)?.filterIsInstance<Long>()?.toTypedArray()
        targetUserIds = parcel.readArray(Array<Any>::class.java.classLoader)?.filterIsInstance<Long>()?.toTypedArray()
        targetUserDisplayNames = parcel.createStringArrayList()
        data = parcel.readHashMap(HashMap::class.java.classLoader) as? HashMap<String, Any>
    }

    override fun writeToParcelInner(parcel: Parcel, flags: Int) {
        parcel.writeLong(operatorUserId.orDefault())
        parcel.writeString(operation)
        parcel.writeArray(outUserId)
        parcel.writeArray(targetUserIds)
        parcel.writeStringList(targetUserDisplayNames)
        parcel.writeMap(data)
    }

    companion object CREATOR : Parcelable.Creator<GroupStatusMessage> {
        override fun createFromParcel(parcel: Parcel): GroupStatusMessage {
            return GroupStatusMessage(parcel)
        }

        override fun newArray(size: Int): Array<GroupStatusMessage?> {
            return arrayOfNulls(size)
        }
    }
}
