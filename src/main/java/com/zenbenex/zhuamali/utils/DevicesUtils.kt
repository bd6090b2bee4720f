/*
 * Detects Xiaomi or Redmi devices by a case-insensitive substring match on the Build manufacturer
 * or model, so a match in either field counts.
 */
package com.zenbenex.zhuamali.utils

import android.os.Build

object DevicesUtils {

    /**
     * 判断设备是否为redmi或小米设备
     */
    fun isRedmiOrXiaomiDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase()
        val model = Build.MODEL.lowercase()

        return manufacturer.contains("xiaomi") ||
                model.contains("xiaomi") ||
                manufacturer.contains("redmi") ||
                model.contains("redmi")
    }
}
