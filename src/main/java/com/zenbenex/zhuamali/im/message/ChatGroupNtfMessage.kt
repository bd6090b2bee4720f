/*
 * Carries a Rong IM group notification: who acted, what operation was done, and a JSON string
 * payload that is decoded on demand into ChatNtfBean. The message moves two ways. As JSON bytes,
 * it is read by the byte-array constructor and written by encode. As a Parcel, it is read by
 * initFromParcel and written by writeToParcelInner. Each path handles the same three fields
 * alongside the base class's data. getContentMsg builds display text from the decoded payload.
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
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imlib.MessageTag
import org.json.JSONObject

/**
 * 分组通知
 */
@Keep
@MessageTag(value = "DR:ChatGroupNtfMsg", flag = 1)
class ChatGroupNtfMessage @JvmOverloads constructor(src: Parcel? = null) : MessageContentWrapper(src) {

    @SerializedName("operator_user_id")
    var operatorUserId:String? = null

    @SerializedName("operation")
    var operation:String? = null

    @SerializedName("data")
    var dataStr:String? = null

    /**
     * Parsed again with a new Gson on every read. A null, empty or malformed dataStr yields null;
     * a malformed one prints its stack trace first.
     */
    var data:ChatNtfBean?
        get() = dataStr?.run {
            if (isEmpty()) {
                null
            } else {
                try {
                    Gson().fromJson(this, object :TypeToken<ChatNtfBean?>(){}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        set(value) {
            // Assigning null clears dataStr; any other bean is stored as the string toJson
            // returns.
            dataStr = value?.run { toJson(value) }
        }

    constructor(byteArray: ByteArray):this(){
        // The InstanceCreator hands back this object, so Gson fills these fields in place, which
        // is why the fromJson result is ignored.
        GsonBuilder().registerTypeAdapter(ChatGroupNtfMessage::class.java, InstanceCreator<ChatGroupNtfMessage> { this@ChatGroupNtfMessage }).create().apply {
            runCatching {
                val jsonStr = String(byteArray)
                fromJson(jsonStr, ChatGroupNtfMessage::class.java)
                val jsonObject = JSONObject(jsonStr)

                // The same JSON text is parsed again for the base class's fields.
                parseBaseJsonObject(jsonObject)
            }.exceptionOrNull()?.let {
                // Failures are only logged, so fields assigned before the error keep their values.
                LogUtils.error(" error ${javaClass} $it ")
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray {
        return try {
            getBaseJsonObject().apply {
                put("operator_user_id", operatorUserId)
                put("operation", operation)
                put("data", dataStr)
            }.toString().toByteArray()
        } catch (e: Exception) {
            LogUtils.logException("ChatNtfMsg", e)
            // An empty array is returned if building the JSON throws.
            byteArrayOf()
        }
    }

    override fun initFromParcel(src: Parcel) {

        // The read order must match writeToParcelInner exactly, or the fields will come back
        // swapped.
        operatorUserId = src.readString()
        operation = src.readString()
        dataStr = src.readString()
    }

    fun isMe() = operatorUserId == UserInfoManager.userId

    /**
     * Returns "" when the payload does not decode; a null operation or operator is passed on as
     * "".
     */
    fun getContentMsg(needAdTag:Boolean = true,isGroup:Boolean = false):String = data?.let { data->
        getMsgContent(data, operation?:"", operatorUserId?:"", isMe(),needAdTag,isGroup)
    }?:""

    override fun writeToParcelInner(dest: Parcel, flags: Int) {

        dest.writeString(operatorUserId)
        dest.writeString(operation)
        dest.writeString(dataStr)
    }

    companion object CREATOR : Parcelable.Creator<ChatGroupNtfMessage> {
        override fun createFromParcel(parcel: Parcel): ChatGroupNtfMessage {
            return ChatGroupNtfMessage(parcel)
        }

        override fun newArray(size: Int): Array<ChatGroupNtfMessage?> {
            return arrayOfNulls(size)
        }
    }
}
