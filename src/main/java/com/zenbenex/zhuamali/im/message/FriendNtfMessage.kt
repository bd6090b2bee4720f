/*
 * Carries a chat notification with an operator id, an operation, a free-text message and a nested
 * JSON string that is decoded on demand into a ChatNtfBean. Incoming bytes pass through the
 * ByteArray constructor, where Gson populates this instance by the @SerializedName keys and
 * parseBaseJsonObject reads the same text. encode writes those four keys onto the result of
 * getBaseJsonObject. Parcelling goes through initFromParcel and writeToParcelInner, whose field
 * order must match.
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
import java.lang.reflect.Type

@MessageTag(value = "DR:FriendNtfMsg", flag = 3)
@Keep
class FriendNtfMessage @JvmOverloads constructor(parcel: Parcel? = null) : MessageContentWrapper(parcel) {
    @SerializedName("data")
    var dataStr: String? = null
    @SerializedName("operator_user_id")
    var operatorUserId: String? = null
    @SerializedName("message")
    var message: String? = null
    @SerializedName("operation")
    var operation: String? = null

    constructor(byteArray: ByteArray) : this(null) {
        // Gson fills this instance instead of creating a new one
        val gson = GsonBuilder()
            .registerTypeAdapter(
                FriendNtfMessage::class.java,
                object : InstanceCreator<MessageContentWrapper> {
                    override fun createInstance(type: Type?): MessageContentWrapper {
                        return this@FriendNtfMessage
                    }
                }).create()

        runCatching {
            val json = String(byteArray)
            // The result is discarded because it is this instance. A parse failure is only logged,
            // leaving the fields set so far and null in the rest.
            gson.fromJson(json, FriendNtfMessage::class.java)
            parseBaseJsonObject(JSONObject(json))
        }.onFailure {
            LogUtils.error(" error " + this.javaClass + " " + it + " ")
        }
    }
    fun getData(): ChatNtfBean? {
        // dataStr is re-parsed on every call, so each call returns a new ChatNtfBean. Empty, null
        // or unparsable text returns null.
        return if (dataStr != null && dataStr!!.isNotEmpty()) {
            try {
                Gson().fromJson(dataStr, object : TypeToken<ChatNtfBean>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    fun setData(data: ChatNtfBean?) {
        // Passing null clears dataStr, which then drops the data key from encode.
        dataStr = data?.toJson()
    }

    override fun describeContents(): Int = 0

    override fun encode(): ByteArray {
        return try {
            val jsonObj = getBaseJsonObject()
            jsonObj.put("operator_user_id", operatorUserId)
            jsonObj.put("operation", operation)
            jsonObj.put("data", dataStr)
           // These are the same key names as the @SerializedName annotations, so the ByteArray
           // constructor can read this output back. A null value leaves its key out.
           jsonObj.put("message",message)
            jsonObj.toString().toByteArray()
        } catch (e: Exception) {
            LogUtils.logException("FriendNtfMessage", e)
            byteArrayOf()
        }
    }


    override fun initFromParcel(parcel: Parcel) {
        operatorUserId = parcel.readString()
        operation = parcel.readString()
        dataStr = parcel.readString()
        message = parcel.readString()
    }

    override fun writeToParcelInner(parcel: Parcel, i: Int) {
        // The write order operatorUserId, operation, dataStr, message must match initFromParcel,
        // since a Parcel has no field names.
        parcel.writeString(operatorUserId)
        parcel.writeString(operation)
        parcel.writeString(dataStr)
        parcel.writeString(message)
    }


    companion object CREATOR : Parcelable.Creator<FriendNtfMessage> {
        override fun createFromParcel(parcel: Parcel): FriendNtfMessage {
            return FriendNtfMessage(parcel)
        }

        override fun newArray(size: Int): Array<FriendNtfMessage?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * This is also true when both ids are null.
     */
    val isMe: Boolean get() = operatorUserId==UserInfoManager.userId
}
