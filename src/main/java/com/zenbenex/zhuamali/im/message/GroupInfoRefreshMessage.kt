/*
 * Signals that a group's details should be refreshed, carrying the group id, a user id, an
 * activity type and a list of related types. The ByteArray constructor lets Gson fill this
 * instance by the @SerializedName keys and passes the same JSON to parseBaseJsonObject. encode
 * serializes through the toJson extension. Parcelling stores the ids as longs, the type as a
 * string and the list as a string list.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imlib.MessageTag
import org.json.JSONObject
import java.lang.reflect.Type

@MessageTag(value = "Dramaly:refresh_group_message", flag = 3)
 class GroupInfoRefreshMessage : MessageContentWrapper {
    @SerializedName("group_id")
    var groupId: Long? = null
    @SerializedName("user_id")
    var userId:Long? = null
    @SerializedName("activity_type")
    var activityType: String = ""
    @SerializedName("related_type")
    var relatedType: ArrayList<String> = arrayListOf()

    @JvmOverloads
    constructor(parcel: Parcel? = null) : super(parcel)

     constructor(byteArray: ByteArray) : this() {
        // runCatching already absorbs errors from parsing; this outer try only guards building the
        // Gson instance.
        try {
            // Gson fills this instance instead of creating a new one
            val gson = GsonBuilder()
                .registerTypeAdapter(
                    GroupInfoRefreshMessage::class.java,
                    object : InstanceCreator<MessageContentWrapper> {
                        override fun createInstance(type: Type?): MessageContentWrapper {
                            return this@GroupInfoRefreshMessage
                        }
                    }).create()

            runCatching {
                val json = String(byteArray)
                gson.fromJson(json, GroupInfoRefreshMessage::class.java)
                parseBaseJsonObject(JSONObject(json))
            }.onFailure {
                LogUtils.error(" error " + this.javaClass + " " + it + " ")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun describeContents(): Int = 0

    override fun encode(): ByteArray {
        return toJson().toByteArray()
    }

    override fun initFromParcel(parcel: Parcel) {
        // Nulls do not survive a parcel round trip. writeToParcel stores a null groupId or userId
        // as 0L, so they read back as 0, and a missing string or list becomes "" or an empty list.
        groupId = parcel.readLong()
        userId= parcel.readLong()
        activityType = parcel.readString() ?: ""
        relatedType = parcel.createStringArrayList() ?: arrayListOf()
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeLong(groupId?:0L)
        parcel.writeLong(userId?:0L)
        parcel.writeString(activityType)
        // Fields are written in the same order that initFromParcel reads them; reordering either
        // side corrupts the fields that follow.
        parcel.writeStringList(relatedType)
    }

    companion object CREATOR : Parcelable.Creator<GroupInfoRefreshMessage> {
        override fun createFromParcel(parcel: Parcel): GroupInfoRefreshMessage {
            return GroupInfoRefreshMessage(parcel)
        }

        override fun newArray(size: Int): Array<GroupInfoRefreshMessage?> {
            return arrayOfNulls(size)
        }
    }
}
