/*
 * Defines a RongCloud message content, tagged "DR:GroupNtf", that carries an operator id, an
 * operation string and a nested payload kept as raw JSON text. Received bytes are parsed by Gson
 * straight into the instance being built, then parseBaseJsonObject reads the inherited fields from
 * the same JSON. encode writes the same three keys onto baseJsonObject. Parcel transport writes
 * the three strings in a fixed order that initFromParcel reads back in the same order. The data
 * property converts between dataStr and GroupNtfData on every access.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imlib.MessageTag
import org.json.JSONObject

@Keep
@MessageTag(value = "DR:GroupNtf",
    flag = 1
)
class GroupNtfMessage @JvmOverloads constructor(parcel: Parcel? = null) : MessageContentWrapper(parcel) {

    // 操作者
    @SerializedName("operatorUserId")
    var operatorUserId: String? = null

    // 操作类型
    @SerializedName("operation")
    var operation: String? = null

    /**
     * Sent and received as a string holding JSON, not as a nested object, so the payload travels
     * as escaped text inside the message JSON.
     */
    @SerializedName("data")
    var dataStr: String? = null

    /**
     * Re-parses dataStr on each read, so a caller that reads it repeatedly should keep the result.
     * Null or "" gives null, and malformed JSON is printed and also gives null instead of
     * throwing. Setting null clears dataStr.
     */
    var data: GroupNtfData?
        get() = dataStr?.takeIf { it.isNotEmpty() }?.let {
            try {
                Gson().fromJson(it, object : TypeToken<GroupNtfData>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        set(value) {
            dataStr = value?.toJson()
        }

    /**
     * 用于从网络传输中接收消息时解析用
     *
     * @param byteArray 收到的消息实体
     */
    constructor(byteArray: ByteArray) : this() {
        val jsonStr = String(byteArray)
        // The InstanceCreator hands back this, so Gson fills the fields of the object under
        // construction and the value returned by fromJson can be discarded.
        val gson = GsonBuilder().registerTypeAdapter(GroupNtfMessage::class.java, InstanceCreator {
            this@GroupNtfMessage
        }).create()
        // Any parse failure is only logged, which can leave the message with some fields set and
        // others still null.
        runCatching {
            gson.fromJson(jsonStr, GroupNtfMessage::class.java)
            this.parseBaseJsonObject(JSONObject(jsonStr))
        }.onFailure {
            LogUtils.error(" error ${javaClass} $it ")
        }
    }

    override fun encode(): ByteArray {
        return try {
            val jsonObj: JSONObject = this.baseJsonObject
            jsonObj.put("operatorUserId", operatorUserId)
            jsonObj.put("operation", operation)
            jsonObj.put("data", dataStr)
            jsonObj.toString().toByteArray()
        } catch (e: Exception) {
            LogUtils.logException("GroupNtfMessage", e)
            ByteArray(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupNtfMessage> {
        override fun createFromParcel(parcel: Parcel): GroupNtfMessage {
            return GroupNtfMessage(parcel)
        }

        override fun newArray(size: Int): Array<GroupNtfMessage?> {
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
        // Must stay in the same order as initFromParcel, because Parcel values are read by
        // position, not by name.
        dest.writeString(operatorUserId)
        dest.writeString(operation)
        dest.writeString(dataStr)
    }

    /**
     * 从Parcel 中读取Message
     *
     * @param parcel parcel
     */
    override fun initFromParcel(parcel: Parcel) {
        operatorUserId = parcel.readString()
        operation = parcel.readString()
        dataStr = parcel.readString()
    }


}
