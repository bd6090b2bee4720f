/*
 * Single-method callback that returns an untyped save result and can be written as a lambda.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

/**
 * 保存结果回调
 */
fun interface ResultCallback {
    fun onResult(result: Any?)
}
