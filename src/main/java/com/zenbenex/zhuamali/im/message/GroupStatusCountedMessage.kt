/*
 * Defines a RongCloud message content, tagged "DR:GroupStatusCounted", that reports group
 * membership and settings changes. It carries the operator, the operation, the affected user ids
 * and names, and a free-form data map. Bytes are decoded by Gson into the instance under
 * construction, plus parseBaseJsonObject. encode serialises the whole object with toJson. Parcel
 * transport writes six values in a fixed order that initFromParcel must mirror. isDismiss and isMe
 * derive flags from operation and from the user_id entry in data.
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
import org.json.JSONObject
import java.util.Arrays

@Keep
@MessageTag(
    value = "DR:GroupStatusCounted",
    flag = 3)
class GroupStatusCountedMessage @JvmOverloads constructor(parcel: Parcel? = null) : MessageContentWrapper(parcel) {

    // 操作者
    @SerializedName("operatorUserId")
    var operatorUserId: Long? = null

    // 谁被踢出群几个人
    @SerializedName("outUserId")
    var outUserId: Array<Long>? = null

    // 操作类型
    @SerializedName("operation")
    var operation: String? = null

    // 具体目标用户id  操作目标id，如果有多个 推的id多个数组
    @SerializedName("targetUserIds")
    var targetUserIds: Array<Long>? = null

    // 目标用户名称
    @SerializedName("targetUserDisplayNames")
    var targetUserDisplayNames: ArrayList<String>? = null

    /**
     * Untyped map, so Gson turns JSON numbers in it into Double and nested objects into maps;
     * readers must cast.
     */
    @SerializedName("data")
    var data: HashMap<String, Any>? = null
    /**
     * Because map numbers arrive as Double, user_id 12345 is read as 12345.0 and truncated to
     * 12345L. A missing or non-numeric entry yields null.
     */
    val userId: Long?
        get() = (data?.get("user_id") as? Double)?.toLong()

    /**
     * 用于从网络传输中接收消息时解析用
     *
     * @param byteArray 收到的消息实体
     */
    constructor(byteArray: ByteArray) : this() {
        val jsonStr = String(byteArray)
        // Returning this makes Gson populate this object rather than allocate a new one. Failures
        // are only logged, leaving the fields parsed so far.
        val gson = GsonBuilder().registerTypeAdapter(GroupStatusCountedMessage::class.java, InstanceCreator {
            this@GroupStatusCountedMessage
        }).create()
        runCatching {
            gson.fromJson(jsonStr, GroupStatusCountedMessage::class.java)
            this.parseBaseJsonObject(JSONObject(jsonStr))
        }.onFailure {
            LogUtils.error(" error ${javaClass} $it ")
        }
    }

    /**
     * Unlike GroupNtfMessage, encoding goes through the toJson extension rather than
     * baseJsonObject, and no exception is caught here.
     */
    override fun encode(): ByteArray {
        val jsonStr = this.toJson()
        return jsonStr.toByteArray()
    }

    val isDismiss get() =  operation == GroupStatusConstants.DISMISS
    /**
     * Compares the decimal text of userId; a null userId becomes the text "null".
     */
    val isMe get() =  userId.toString() == UserInfoManager.userId

    companion object CREATOR : Parcelable.Creator<GroupStatusCountedMessage> {
        override fun createFromParcel(parcel: Parcel): GroupStatusCountedMessage {
            return GroupStatusCountedMessage(parcel)
        }

        override fun newArray(size: Int): Array<GroupStatusCountedMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 对象转Parcel
     *
     * @param dest dest
     * @param flags flags
     */
    override fun writeToParcelInner(dest: Parcel, flags: Int) {
        // A null operatorUserId is written as the orDefault value, so after a parcel round trip it
        // is never null. The order (long, string, two arrays, string list, map) must match
        // initFromParcel.
        dest.writeLong(operatorUserId.orDefault())
        dest.writeString(operation)
        dest.writeArray(outUserId)
        dest.writeArray(targetUserIds)
        dest.writeStringList(targetUserDisplayNames)
        dest.writeMap(data)
    }


    /**
     * 从Parcel 中读取Message
     *
     * @param parcel parcel
     */
    override fun initFromParcel(parcel: Parcel) {
        operatorUserId = parcel.readLong()
        operation = parcel.readString()
        // readArray always yields Object[], so the elements are copied into a Long array
        outUserId = parcel.readArray(Array<Any>::class.java.classLoader)?.filterIsInstance<Long>()?.toTypedArray()
        // filterIsInstance silently drops any element that is not a Long.
        targetUserIds = parcel.readArray(Array<Any>::class.java.classLoader)?.filterIsInstance<Long>()?.toTypedArray()
        targetUserDisplayNames = parcel.createStringArrayList()
        // The unchecked cast yields null instead of throwing when the parcel holds no HashMap.
        data = parcel.readHashMap(HashMap::class.java.classLoader) as? HashMap<String, Any>
    }

    /**
     * Arrays.toString prints the array elements; plain interpolation would print only the array
     * identity.
     */
    override fun toString(): String {
        return "GroupStatusMessage(operatorUserId=$operatorUserId, outUserId=${Arrays.toString(outUserId)}" +
                ", operation=$operation, targetUserIds=${Arrays.toString(targetUserIds)}, targetUserDisplayNames=$targetUserDisplayNames" +
                ", data=$data)"
    }
}
