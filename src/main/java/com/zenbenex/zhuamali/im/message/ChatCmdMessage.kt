/*
 * Holds an IM command message carrying an operator id, an operation name and a free-form data
 * string. Its byte form is JSON: the byte constructor lets Gson fill this instance and the base
 * fields, and encode adds the three keys to baseJsonObject. The Parcel methods copy the same three
 * fields. The data string can hold a recall record, which getRecallTime reads and setRecallTime
 * writes.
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

/**
 * 自定义消息
 */
@MessageTag(value = "DR:ChatCmdMsg", flag = 0)
@Keep
class ChatCmdMessage(parcel: Parcel? = null) : MessageContentWrapper(parcel) {
    // 执行操作的用户Id
    @SerializedName("operator_user_id")
    var operatorUserId: String? = null

    // 操作类型
    @SerializedName("operation")
    var operation: String? = null

    // 对象字符串
    @SerializedName("data")
    var dataStr: String? = null

    /**
     * This must read in the same order that writeToParcelInner writes: operator id, then
     * operation, then data.
     */
    override fun initFromParcel(parcel: Parcel) {
        operatorUserId = parcel.readString()
        operation = parcel.readString()
        dataStr = parcel.readString()
    }

    override fun writeToParcelInner(parcel: Parcel, flags: Int) {
        parcel.writeString(operatorUserId);
        parcel.writeString(operation);
        parcel.writeString(dataStr);
    }

    constructor(byteArray: ByteArray) : this() {

        val gson = GsonBuilder().registerTypeAdapter(ChatCmdMessage::class.java,
            InstanceCreator<MessageContentWrapper> {
                this@ChatCmdMessage
            }).create()
        runCatching {
            val str = String(byteArray)
            gson.fromJson(str, ChatCmdMessage::class.java)
            parseBaseJsonObject(JSONObject(str))
        }.onFailure {
            LogUtils.error(" error ${this.javaClass} $it ")
        }
    }

    override fun encode(): ByteArray {

        return try {
            val baseJsonObject = this.baseJsonObject
            // The keys match the SerializedName names, so the byte constructor reads them back,
            // and a null value removes the key from the JSONObject.
            baseJsonObject.put("operator_user_id", operatorUserId)
            baseJsonObject.put("operation", operation)
            baseJsonObject.put("data", dataStr)
            return baseJsonObject.toString().toByteArray()
        } catch (ex: Exception) {
            LogUtils.logException("GroupNtfMessage", ex)
            ByteArray(0)
        }
    }

    /**
     * 撤回消息撤回时间
     */
    fun getRecallTime():Long? {
        // Null or empty data, or data that is not valid Recallbean JSON, gives null instead of
        // throwing.
        val recallbean =  if (dataStr.isNullOrEmpty()) {
            null
        } else {
            try {
                Gson().fromJson<Recallbean>(dataStr, object : TypeToken<Recallbean>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return recallbean?.recallTime
    }
    fun setRecallTime(t:Long?) {
        // This replaces whatever dataStr held, so any other payload is lost.
        dataStr =toJson(Recallbean(t))
    }

    /**
     * Naming the companion CREATOR exposes the static field that Android looks up to unparcel this
     * class.
     */
    companion object CREATOR : Parcelable.Creator<ChatCmdMessage> {
        override fun createFromParcel(parcel: Parcel): ChatCmdMessage {
            return ChatCmdMessage(parcel)
        }

        override fun newArray(size: Int): Array<ChatCmdMessage?> {
            return arrayOfNulls(size)
        }
    }
}
