/*
 * Carries a persisted chat message whose payload is an operator user id, an operation string and a
 * nested JSON string that getData decodes into a ChatNtfBean. A received message enters through
 * the ByteArray constructor, which lets Gson fill this object's own fields and then passes the
 * same JSON to parseBaseJsonObject. encode writes the same three keys onto the result of
 * getBaseJsonObject, so the key names in encode and in the @SerializedName annotations must stay
 * equal. Parcel transport goes through initFromParcel and writeToParcelInner, which must use the
 * same field order.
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

@MessageTag(value = "DR:FriendNotShowMsg", flag = MessageTag.ISPERSISTED)
@Keep
class FriendNotShowMessage @JvmOverloads constructor(parcel: Parcel? = null) : MessageContentWrapper(parcel) {
    @SerializedName("data")
    var dataStr: String? = null
    @SerializedName("operator_user_id")
    var operatorUserId: String? = null
    @SerializedName("operation")
    var operation: String? = null

    constructor(byteArray: ByteArray) : this(null) {
        // Gson fills this instance instead of creating a new one
        val gson = GsonBuilder()
            .registerTypeAdapter(
                FriendNotShowMessage::class.java,
                object : InstanceCreator<MessageContentWrapper> {
                    override fun createInstance(type: Type?): MessageContentWrapper {
                        return this@FriendNotShowMessage
                    }
                }).create()

        runCatching {
            val json = String(byteArray)
            // The returned object is this same instance, so the result is ignored. If the JSON is
            // malformed, the exception goes to onFailure and the constructor still finishes with
            // whatever fields were already set.
            gson.fromJson(json, FriendNotShowMessage::class.java)
            parseBaseJsonObject(JSONObject(json))
        }.onFailure {
            LogUtils.error(" error " + this.javaClass + " " + it + " ")
        }
    }
    fun getData(): ChatNtfBean? {
        // A null or empty dataStr gives null without parsing. Text that is not a valid ChatNtfBean
        // also gives null, after the stack trace is printed.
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
        dataStr = data?.toJson()
    }

    override fun describeContents(): Int = 0

    override fun encode(): ByteArray {
        return try {
            val jsonObj = getBaseJsonObject()
            // org.json removes a key whose value is null, so unset fields are simply absent from
            // the encoded bytes. Any exception yields an empty array.
            jsonObj.put("operator_user_id", operatorUserId)
            jsonObj.put("operation", operation)
            jsonObj.put("data", dataStr)
            jsonObj.toString().toByteArray()
        } catch (e: Exception) {
            LogUtils.logException("ChatNtfMsg", e)
            byteArrayOf()
        }
    }


    override fun initFromParcel(parcel: Parcel) {
        operatorUserId = parcel.readString()
        operation = parcel.readString()
        dataStr = parcel.readString()
    }

    override fun writeToParcelInner(parcel: Parcel, i: Int) {
        parcel.writeString(operatorUserId)
        parcel.writeString(operation)
        parcel.writeString(dataStr)
    }


    companion object CREATOR : Parcelable.Creator<FriendNotShowMessage> {
        override fun createFromParcel(parcel: Parcel): FriendNotShowMessage {
            return FriendNotShowMessage(parcel)
        }

        override fun newArray(size: Int): Array<FriendNotShowMessage?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * The comparison is by value, so when both operatorUserId and UserInfoManager.userId are null
     * this is true.
     */
    val isMe: Boolean get() = operatorUserId== UserInfoManager.userId
}
