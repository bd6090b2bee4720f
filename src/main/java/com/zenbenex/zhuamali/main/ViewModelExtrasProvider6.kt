/*
 * Supplies CreationExtras on demand. It returns the extrasProducer's result when that producer is
 * non-null, and otherwise the activity's defaultViewModelCreationExtras.
 */
package com.zenbenex.zhuamali.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 相当于kotlin关键字 by 的实现
 */
class ViewModelExtrasProvider6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The fallback is read on each call, not captured at construction.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
