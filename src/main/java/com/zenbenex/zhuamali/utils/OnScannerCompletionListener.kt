/*
 * Callback receiving a ZXing decode result and its bitmap, both nullable.
 */
package com.zenbenex.zhuamali.utils

import android.graphics.Bitmap

import com.google.zxing.Result

interface OnScannerCompletionListener {
    /**
     * 二维码解析回调函数
     */
    fun onScannerCompletion(rawResult: Result?, barcode: Bitmap?)
}
