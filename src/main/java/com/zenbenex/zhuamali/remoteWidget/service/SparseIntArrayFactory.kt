/*
 * Each invocation returns a new, empty SparseIntArray, so it can serve as a () -> SparseIntArray.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import android.util.SparseIntArray

//创建SparseIntArray实例
object SparseIntArrayFactory : Function0<SparseIntArray> {
    override fun invoke(): SparseIntArray {
        return SparseIntArray()
    }
}
