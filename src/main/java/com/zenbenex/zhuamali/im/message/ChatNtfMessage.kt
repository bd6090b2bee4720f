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

/**
 * 聊天通知（Chat Notification）
 *
 */
@MessageTag(value = "DR:ChatNtfMsg", flag = 3)
@Keep
class ChatNtfMessage @JvmOverloads constructor(parcel: Parcel? = null) : MessageContentWrapper(parcel) {

    @SerializedName("operator_user_id")
    var operatorUserId: String? = null

    @SerializedName("operation")
    var operation: String? = null

    @SerializedName("data")
    var dataStr: String? = null

    constructor(byteArray: ByteArray) : this(null) {
        // Registered only for ChatNtfMessage and returning this, so Gson writes the parsed fields
        // onto the instance under construction instead of a new object.
        val gson: Gson =
            GsonBuilder().registerTypeAdapter(ChatNtfMessage::class.java, object : InstanceCreator<MessageContentWrapper> {
                override fun createInstance(type: Type?): MessageContentWrapper {
                    return this@ChatNtfMessage
                }
            }).create()
        try {
            val jstr = String(byteArray, Charsets.UTF_8)
            // Fills this instance in place through the instance creator above
            gson.fromJson(jstr, ChatNtfMessage::class.java)
            // Base fields are read from the same JSON after Gson, so both share one payload.
            parseBaseJsonObject(JSONObject(jstr))
        } catch (e: Throwable) {
            LogUtils.error(" error " + this.javaClass + " " + e + " ")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray {
        return try {
            val baseJsonObject = getBaseJsonObject()
            // With org.json, putting a null value removes the key, so null fields are left out of
            // the payload.
            baseJsonObject.put("operator_user_id", operatorUserId)
            baseJsonObject.put("operation", operation)
            baseJsonObject.put("data", dataStr)
            baseJsonObject.toString().toByteArray(Charsets.UTF_8)
        } catch (e: Exception) {
            LogUtils.exception("ChatNtfMsg", e)
            // An empty payload stands for a failed encode.
            ByteArray(0)
        }
    }

    /**
     * Read order must match writeToParcelInner: operatorUserId, operation, dataStr.
     */
    override fun initFromParcel(parcel: Parcel) {
        operatorUserId = parcel.readString()
        operation = parcel.readString()
        dataStr = parcel.readString()
    }

    override fun writeToParcelInner(parcel: Parcel, flags: Int) {
        parcel.writeString(operatorUserId)
        parcel.writeString(operation)
        parcel.writeString(dataStr)
    }

    fun isMe(): Boolean {
        return operatorUserId == UserInfoManager.userId
    }

    /**
     * Null for a missing, empty or unparseable payload.
     */
    fun getData(): ChatNtfBean? {
        if (dataStr.isNullOrEmpty()) {
            return null
        }
        try {
            return Gson().fromJson(dataStr, object : TypeToken<ChatNtfBean>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Null operation or operator id is passed on as "". Missing data yields "".
     */
    fun getContentMsg(needAdTag: Boolean = true, isGroup: Boolean = false): String {
        return getData()?.let {
            getMsgContent(
                it,
                operation ?: "",
                operatorUserId ?: "",
                isMe(),
                needAdTag,
                isGroup
            )
        } ?: ""
    }

    fun setData(data: ChatNtfBean?) {
        dataStr = if (data != null) {
            data.toJson()
        } else {
            null
        }
    }

    /**
     * With userId "42" and content "Tom", this gives "<a href=42>Tom</a>". A null userId gives an
     * empty href.
     */
    private fun addATag(userId: String?, content: String?, isClickEvent: Boolean = true): String? {
        return if (isClickEvent) {
            "<a href=${userId ?: ""}>$content</a>"
        } else {
            content
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatNtfMessage> {
        override fun createFromParcel(parcel: Parcel): ChatNtfMessage {
            return ChatNtfMessage(parcel)
        }

        override fun newArray(size: Int): Array<ChatNtfMessage?> {
            return arrayOfNulls(size)
        }
    }

}
