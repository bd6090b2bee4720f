/*
 * Base for the app's IM message contents; it splits Parcel work into subclass fields and the
 * inherited base info. Subclass fields always come first and base info second, on both write and
 * read, so each subclass must read its fields in the same order it writes them.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcel

import androidx.annotation.Keep

import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.zenbenex.zhuamali.utils.LogUtils

import io.rong.imlib.model.MessageContent

import java.lang.reflect.Type

import org.json.JSONObject

@Keep
abstract class MessageContentWrapper @JvmOverloads constructor(parcel: Parcel? = null) : MessageContent() {

    init {
        parcel?.apply {
            initFromParcel(this)
            readFromBaseInfoParcel(this)
        }
    }

    abstract fun initFromParcel(parcel: Parcel)

    /**
     * The default writes nothing, so a subclass that keeps it puts only base info in the Parcel.
     */
    open fun writeToParcelInner(parcel: Parcel, flags: Int) {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeToParcelInner(dest, flags)
        writeToBaseInfoParcel(dest)
    }

    @Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
    inline fun <reified T : MessageContentWrapper> T.fromByteArray(byteArray: ByteArray) {
        // Gson fills this existing instance instead of creating a new one
        val gson = GsonBuilder().registerTypeAdapter(
            T::class.java,
            object : InstanceCreator<T> {
                override fun createInstance(type: Type?): T {
                    return this@fromByteArray
                }
            }).create()

        runCatching {
            gson.fromJson(String(byteArray), T::class.java)
            parseBaseJsonObject(JSONObject(String(byteArray)))
        }.onFailure { LogUtils.error(" error $javaClass $it ") }
    }


}
