/*
 * Defines a Rong IM message, tagged DR:PromiseWhisper, that carries text plus a sender and a
 * receiver user. encode adds these to the base JSON from getBaseJsonObject and returns UTF-8
 * bytes, and the ByteArray constructor reverses that. The Parcel methods copy the same three
 * fields in a fixed order.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import androidx.annotation.Keep

import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.LogUtils

import io.rong.imlib.MessageTag

import org.json.JSONObject

@Keep
@MessageTag(value = "DR:PromiseWhisper", flag = 3)
class PromiseWhisperMessage : MessageContentWrapper {
    @JvmOverloads
    constructor(parcel: Parcel? = null) : super(parcel)

    @SerializedName("content")
    var content: String? = null

    @SerializedName("senderUser")
    var senderUser: PromiseWhisperUserInfo? = null

    @SerializedName("receiverUser")
    var receiverUser: PromiseWhisperUserInfo? = null

    /**
     * Matches the id against the receiver or the sender; a missing user never matches the non-null
     * argument.
     */
    fun isTargetMessage(userId: String): Boolean {
        return receiverUser?.id == userId || senderUser?.id == userId
    }
    /**
     * Same test as isTargetMessage, but against the current user's id from UserInfoManager.
     */
    fun myMessage(): Boolean {
        return receiverUser?.id == UserInfoManager.getUserId() || senderUser?.id == UserInfoManager.getUserId()
    }

    private fun getJsonObject(userInfo: PromiseWhisperUserInfo?): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("userId", userInfo?.id)
        jsonObject.put("name", userInfo?.name)
        jsonObject.put("portraitUri", userInfo?.portrait)
        jsonObject.put("extra", userInfo?.extra)
        return jsonObject
    }

    override fun encode(): ByteArray {
       return try {
            val jsonObject = getBaseJsonObject()
            jsonObject.put("content", content)
            jsonObject.putOpt("senderUser",getJsonObject(senderUser))
            jsonObject.putOpt("receiverUser",getJsonObject(receiverUser))
            jsonObject.toString().toByteArray()
        }catch (e: Exception){
            Log.e("PromiseWhisperMessage", "encode error",e)
            ByteArray(0)
        }
    }

    constructor(byteArray: ByteArray) : this(null) {
        // Gson fills this instance instead of creating a new one
        val gson = GsonBuilder().registerTypeAdapter(
            PromiseWhisperMessage::class.java,
            InstanceCreator<PromiseWhisperMessage> { this }).create()
        // Gson sets content and both users first, then parseBaseJsonObject reads the base fields.
        // Bytes that are not a JSON object make Gson throw; the error is only logged and these
        // fields stay null.
        runCatching {
            val messageContent = String(byteArray, Charsets.UTF_8)
            gson.fromJson(messageContent, PromiseWhisperMessage::class.java)
            val objectData = JSONObject(messageContent)
            parseBaseJsonObject(objectData)
        }.onFailure {
            LogUtils.error(" error " + this@PromiseWhisperMessage.javaClass + " " + it + " ")
        }
    }

    /**
     * Must read in the order writeToParcelInner writes: content, sender, receiver.
     */
    override fun initFromParcel(parcel: Parcel) {
        content = parcel.readString()
        senderUser = parcel.readParcelable(PromiseWhisperUserInfo::class.java.classLoader)
        receiverUser = parcel.readParcelable(PromiseWhisperUserInfo::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcelInner(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeParcelable(senderUser, flags)
        parcel.writeParcelable(receiverUser, flags)
    }

    /**
     * A companion named CREATOR compiles to the static CREATOR field Android looks up for
     * Parcelable types.
     */
    companion object CREATOR : Parcelable.Creator<PromiseWhisperMessage> {
        override fun createFromParcel(parcel: Parcel): PromiseWhisperMessage {
            return PromiseWhisperMessage(parcel)
        }

        override fun newArray(size: Int): Array<PromiseWhisperMessage?> {
            return arrayOfNulls(size)
        }
    }
}
