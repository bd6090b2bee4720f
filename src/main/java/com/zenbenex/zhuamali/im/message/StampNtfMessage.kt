/*
 * Defines a Rong IM notification message, tagged DR:StampNtf, that holds an operation string and a
 * data string. encode writes both beside the base JSON from getBaseJsonObject as UTF-8 bytes. The
 * ByteArray constructor lets Gson fill this instance and then passes the same JSON to
 * parseBaseJsonObject. Parceling copies the two strings in a fixed order.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.utils.LogUtils

import io.rong.imlib.MessageTag

import org.json.JSONObject

@Keep
@MessageTag(value = "DR:StampNtf", flag = MessageTag.NONE)
class StampNtfMessage : MessageContentWrapper {
    @JvmOverloads
    constructor(parcel: Parcel? = null) : super(parcel)

    @SerializedName("operation")
    var operation: String? = null

    /**
     * Kept as raw text under the "data" key; nothing here parses what it contains.
     */
    @SerializedName("data")
    var dataStr: String? = null
    override fun encode(): ByteArray {
        return try {
            val jsonObject = getBaseJsonObject()
            jsonObject.put("operation", operation)
            // put with a null value drops the key, so null fields are simply absent from the
            // output.
            jsonObject.put("data", dataStr)
            jsonObject.toString().toByteArray()
        } catch (e: Exception) {
            // On failure an empty array is returned instead of throwing.
            LogUtils.logException("StampNtf", e)
            ByteArray(0)
        }
    }

    constructor(byteArray: ByteArray) : this() {
        // Gson fills this instance instead of creating a new one
        val gson = GsonBuilder().registerTypeAdapter(
            StampNtfMessage::class.java,
            InstanceCreator<StampNtfMessage> { this }).create()
        // Bytes that are not a JSON object make Gson throw; the error is only logged and both
        // fields stay null.
        runCatching {
            val messageContent = String(byteArray, Charsets.UTF_8)
            gson.fromJson(messageContent, StampNtfMessage::class.java)
            val objectData = JSONObject(messageContent)
            parseBaseJsonObject(objectData)
        }.onFailure {
            LogUtils.error(" error " + this@StampNtfMessage.javaClass + " " + it + " ")
        }
    }

    /**
     * The order must match writeToParcelInner: operation, then dataStr.
     */
    override fun initFromParcel(parcel: Parcel) {
        operation = parcel.readString()
        dataStr = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcelInner(parcel: Parcel, flags: Int) {
        parcel.writeString(operation)
        parcel.writeString(dataStr)
    }

    companion object CREATOR : Parcelable.Creator<StampNtfMessage> {
        override fun createFromParcel(parcel: Parcel): StampNtfMessage {
            return StampNtfMessage(parcel)
        }

        override fun newArray(size: Int): Array<StampNtfMessage?> {
            return arrayOfNulls(size)
        }
    }
}
