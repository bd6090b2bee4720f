/*
 * Derives a device fingerprint from the Android ID joined with Build.BRAND, or from a random UUID
 * when no usable Android ID exists, and caches each intermediate value in the object's fields.
 * getDeviceFinger runs getMd5DeviceId, which runs getDeviceId and getAndroidId. Those calls also
 * set the isAndroidId and isUUId flags, which generateCheckDigit turns into a hex check-digit
 * prefix. getEquipmentId prefers md5() of the Android ID and falls back to the fingerprint.
 */
package com.ralvifen.yac.ftdevicefinger.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.ralvifen.yac.ftdevicefinger.core.FtFingerApp
import crypto.bytesToHexString
import crypto.hexStr2Bytes
import crypto.md5
import crypto.toCheckByte
import java.util.UUID

@Suppress("unused")
internal object DeviceUtils {

    /**
     * These are the Android ID values that getAndroidId checks for; a match is treated as having
     * no Android ID at all.
     */
    private const val INVALID_ANDROID_ID1 = "9774d56d682e549c"
    private const val INVALID_ANDROID_ID2 = "812345678912345"
    private const val INVALID_ANDROID_ID3 = "0123456789abcdef"
    private const val INVALID_ANDROID_ID4 = "0000000000000000"


    private var deviceId: String? = null
    private var androidId: String? = null
    private var imei: String? = null
    private var deviceFinger: String? = null
    private var equipmentId: String? = null  //设备id
    private var md5DeviceId: String? = null // 原设备id的md5
    /**
     * Read once when the object is first used; while it is null, getDeviceId skips its work and
     * returns the cached deviceId.
     */
    private var context: Context? = FtFingerApp.context

    /** true android_id可用，false android_id不可用 */
    private var isAndroidId = false
    private var isBrand = false
    /** 是否是随机的uuid字符串，因为如果androidid获取不到，就只能用随机字符串代替 */
    private var isUUId = false

    /**
     * 指纹校验位计算
     * byte1：000001 + md5首尾字节按位或后二进制的末两位（md5为空时为00）
     * byte2：000000 + isAndroidId位 + isUUId位（md5为空时为000000）
     * @return 16进制字符串
     */
    private fun generateCheckDigit(): String {
        var byte2 = 0
        val byte1 = "000001"

        val buffer2 = StringBuffer("000000")
        // Worked case: if the first byte is 0x3A and the last 0x05, their OR is 0x3F, binary
        // 111111, so bin is 11 and buffer1 becomes 00000111. With isAndroidId true and isUUId
        // false, buffer2 becomes 00000010. An OR of 0 or 1 gives a one-digit binary string, so bin
        // falls back to 00.
        val bin = if (!TextUtils.isEmpty(md5DeviceId)) {
            val md5Bytes = md5DeviceId?.hexStr2Bytes()
            byte2 = md5Bytes!![0].toInt() and 0xff or (md5Bytes[md5Bytes.size - 1].toInt() and 0xff)
            val binary = byte2.toString(2)
            val list = arrayListOf(this.isAndroidId, this.isUUId)
            list.forEach {
                buffer2.append(if (it) {"1"} else {"0"})
            }
            if (binary.length >= 2) binary.substring(binary.length - 2, binary.length) else "00"
        } else {
            "00"
        }
        val buffer1 = "$byte1$bin"
        FtLog.print("deviceId:"+deviceId)
        FtLog.print("md5:"+md5DeviceId)
        FtLog.print("byte1:"+buffer1)
        FtLog.print("byte2:"+buffer2)
        val byteCheckDigit = byteArrayOf(buffer1.toCheckByte(), buffer2.toString().toCheckByte())
        return byteCheckDigit.bytesToHexString()
    }

    private fun getDeviceId(): String? {
        if (context != null) {
            val android_id = getAndroidId()
            val brand = Build.BRAND      //厂商
            isAndroidId = !TextUtils.isEmpty(android_id)
            deviceId = if (!TextUtils.isEmpty(android_id)) {
                android_id + brand
            } else {
                // Reached only when android_id is empty, so isUUId always becomes true here, and
                // each call that lands here produces a new UUID.
                isUUId = TextUtils.isEmpty(android_id)
                UUID.randomUUID().toString()
            }
        }
        return deviceId
    }

    /** 16进制表现形式 */
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? {
        // A non-empty cached value is reused; an empty one, including one blanked below, is
        // queried again on each call, and a failed query gives an empty string.
        if (TextUtils.isEmpty(androidId)) {
            androidId = try {
                Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Throwable) {
                ""
            }
        }
        if (INVALID_ANDROID_ID1 == androidId || INVALID_ANDROID_ID2 == androidId || INVALID_ANDROID_ID3 == androidId || INVALID_ANDROID_ID4 == androidId) {
            androidId = ""
        }

        FtLog.d("androidId:", " $androidId")
        return androidId
    }

    /**
     * 获取设备识别指纹：指纹 = 校验位 + deviceid的md5
     *
     * @return 返回最终指纹id
     */
    fun getDeviceFinger(): String? {
        if (!TextUtils.isEmpty(deviceFinger)) {
            return deviceFinger
        }
        // Must run before generateCheckDigit, which reads md5DeviceId and the isAndroidId and
        // isUUId flags set along this path.
        md5DeviceId = getMd5DeviceId()
        deviceFinger = generateCheckDigit() + md5DeviceId
        return deviceFinger
    }

    /** 设备id */
    @SuppressLint("HardwareIds")
    fun getEquipmentId(): String? {
        if (TextUtils.isEmpty(equipmentId)) {
            // getAndroidId refreshes the androidId field as a side effect, which is why the next
            // line can read the field directly.
            equipmentId = if (!TextUtils.isEmpty(getAndroidId())) {
                androidId.md5()
            } else {
                getDeviceFinger()
            }
        }
        return equipmentId
    }

    /**
     * 获取md5格式化过的动态deviceId
     */
    fun getMd5DeviceId(): String? {
        if (!TextUtils.isEmpty(md5DeviceId)) {
            return md5DeviceId
        }
        deviceId = getDeviceId() // 获取当前设备id:deviceId
        if (!TextUtils.isEmpty(deviceId)) {
            md5DeviceId = deviceId.md5()
        }
        return md5DeviceId
    }


}
