package com.zenbenex.zhuamali.utils

import android.graphics.Bitmap
import android.graphics.Color

/**
 * 生成二维码图片，默认白底黑码，失败返回 null
 */
fun generateBitmap(
    text: String,
    width: Int,
    height: Int,
    foregroundColor: Int = Color.BLACK,
    backgroundColor: Int = Color.WHITE
): Bitmap? = QrcodeUtil.instance.generateCustomQRCode(text, width, height, foregroundColor, backgroundColor)
