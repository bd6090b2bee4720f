/*
 * Carries a directed push under the IM tag "DR:PromiseDirectedPush": a title, content, target and
 * group ids as strings, and a PushCustomBean payload. It follows the same pattern as the other
 * wrapper messages. The byte-array constructor fills the object from JSON, and encode turns it
 * back into JSON bytes. initFromParcel and writeToParcelInner move the five fields through a
 * Parcel in one fixed order, with base info after them.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.push.bean.PushCustomBean
import com.zenbenex.zhuamali.utils.LogUtils

import io.rong.imlib.MessageTag

import java.lang.reflect.Type

import org.json.JSONObject

@MessageTag(
    flag = MessageTag.NONE,
    value = "DR:PromiseDirectedPush"
)
@Keep
class PromiseDirectedPushMessage @JvmOverloads constructor(parcel: Parcel? = null) :
    MessageContentWrapper(parcel) {

    companion object CREATOR : Parcelable.Creator<PromiseDirectedPushMessage> {
        override fun createFromParcel(parcel: Parcel): PromiseDirectedPushMessage {
            return PromiseDirectedPushMessage(parcel)
        }

        override fun newArray(size: Int): Array<PromiseDirectedPushMessage?> {
            return arrayOfNulls(size)
        }
    }

    @SerializedName("pushTitle")
    var pushTitle: String? = null

    @SerializedName("pushContent")
    var pushContent: String? = null

    @SerializedName("targetId")
    var targetId: String? = null

    @SerializedName("groupId")
    var groupId: String? = null

    @SerializedName("pushData")
    var pushData: PushCustomBean? = null

    constructor(byteArray: ByteArray) : this() {
        // Registering an InstanceCreator that returns this makes Gson populate the object being
        // constructed instead of a new one.
        val gson = GsonBuilder().registerTypeAdapter(
            PromiseDirectedPushMessage::class.java,
            object : InstanceCreator<MessageContentWrapper> {
                override fun createInstance(type: Type?): MessageContentWrapper {
                    return this@PromiseDirectedPushMessage
                }
            }).create()

        // Any JSON error is logged and swallowed, so a bad payload yields a partly filled message
        // rather than an exception.
        runCatching {
            gson.fromJson(String(byteArray), PromiseDirectedPushMessage::class.java)
            parseBaseJsonObject(JSONObject(String(byteArray)))
        }.onFailure { LogUtils.error(" error $javaClass $it ") }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray {
        return toJson(this).toByteArray()
    }

    /**
     * Reads must stay in the order writeToParcelInner writes: four strings, then the bean.
     */
    override fun initFromParcel(parcel: Parcel) {
        pushTitle = parcel.readString()
        pushContent = parcel.readString()
        targetId = parcel.readString()
        groupId = parcel.readString()
        // The class loader of PushCustomBean is passed so the Parcel can rebuild that type; a null
        // pushData written by writeParcelable reads back as null.
        pushData = parcel.readParcelable(PushCustomBean::class.java.classLoader)
    }

    override fun writeToParcelInner(parcel: Parcel, flags: Int) {
        parcel.writeString(pushTitle)
        parcel.writeString(pushContent)
        parcel.writeString(targetId)
        parcel.writeString(groupId)
        parcel.writeParcelable(pushData, flags)
    }
}
