/*
 * Persisted IM message content whose byte form is JSON. Decoding fills this instance through Gson
 * and fills the wrapper's base fields through parseBaseJsonObject. Encoding serializes
 * baseJsonObject, and the CREATOR companion rebuilds the message from a Parcel.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.zenbenex.zhuamali.utils.LogUtils

import io.rong.imlib.MessageTag

import org.json.JSONObject

@MessageTag(value = "DR:AddFriendTipsMsg", flag = MessageTag.ISPERSISTED)
@Keep
class AddFriendTipsMessage(parcel: Parcel? = null) : MessageContentWrapper(parcel) {

    var data: String? = ""

    override fun initFromParcel(parcel: Parcel) {}

    override fun writeToParcelInner(parcel: Parcel, flags: Int) {}

    constructor(byteArray: ByteArray) : this() {
        // The InstanceCreator hands Gson this object, so fromJson fills the fields of the instance
        // under construction instead of a new one, and its return value can be ignored.
        val gson = GsonBuilder().registerTypeAdapter(AddFriendTipsMessage::class.java,
            InstanceCreator<MessageContentWrapper> {
                this@AddFriendTipsMessage
            }).create()

        // Malformed JSON is only logged, leaving unparsed fields at their defaults.
        runCatching {
            val str = String(byteArray)
            gson.fromJson(str, AddFriendTipsMessage::class.java)
            parseBaseJsonObject(JSONObject(str))
        }.onFailure {
            LogUtils.error(" error ${this.javaClass} $it ")
        }
    }

    override fun encode(): ByteArray {

        return try {

            this.baseJsonObject.toString().toByteArray()
        } catch (ex: Exception) {
            LogUtils.logException("AddFriendMessage", ex)
            // An empty array signals that encoding failed.
            ByteArray(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AddFriendTipsMessage> {
        override fun createFromParcel(parcel: Parcel): AddFriendTipsMessage {
            return AddFriendTipsMessage(parcel)
        }

        override fun newArray(size: Int): Array<AddFriendTipsMessage?> {
            return arrayOfNulls(size)
        }
    }
}
