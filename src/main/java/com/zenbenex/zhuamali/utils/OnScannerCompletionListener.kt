package com.zenbenex.zhuamali.utils

import android.graphics.Bitmap

import com.google.zxing.h_2

interface OnScannerCompletionListener {
    /**
     * 二维码解析回调函数
     */
    fun onScannerCompletion(rawResult: h_2?, barcode: Bitmap?)
}
