/*
 * Implements () -> CreationExtras, so it can be passed wherever an extras-producer function is
 * expected.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 提供创建ViewModel时使用的CreationExtras。
 * 优先使用[extrasProducer]的结果，否则使用[activity]默认的CreationExtras。
 */
class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * Because the producer's result is non-null, the activity default is used only when no
     * producer was supplied.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
