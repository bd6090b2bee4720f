/*
 * Carries an express-delivery message for the Rong IM library under the tag "DR:ExpressMsg", built
 * from raw bytes or a Parcel through the MessageContentWrapper base; encode turns the base JSON
 * object into bytes and returns an empty array if that throws.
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

@MessageTag(value = "DR:ExpressMsg", flag = 3)
@Keep
class ExpressMessage : MessageContentWrapper {

    /**
     * 快递消息
     */
    var data: String? = ""

    @JvmOverloads
    constructor(parcel: Parcel? = null) : super(parcel)

    constructor(byteArray: ByteArray) : this() {
        // The InstanceCreator hands Gson this object instead of a new one, so fromJson fills data
        // in place and its return value can be dropped.
        val gson = GsonBuilder().registerTypeAdapter(ExpressMessage::class.java, InstanceCreator { this })
            .create()
        try {
            val jsonStr = String(byteArray)
            gson.fromJson(jsonStr, ExpressMessage::class.java)

            val jsonObj = JSONObject(jsonStr)
            parseBaseJsonObject(jsonObj)
        } catch (e: Throwable) {
            LogUtils.error(" error ${javaClass} $e ")
        }
    }

    override fun encode(): ByteArray {

        try {
            return getBaseJsonObject().toString().toByteArray()
        } catch (e: Exception) {
            LogUtils.logException("ChatNtfMsg", e);
            return ByteArray(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun initFromParcel(parcel: Parcel) {

    }

    override fun writeToParcelInner(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<ExpressMessage> {
        override fun createFromParcel(parcel: Parcel): ExpressMessage {
            return ExpressMessage(parcel)
        }

        override fun newArray(size: Int): Array<ExpressMessage?> {
            return arrayOfNulls(size)
        }
    }
}
