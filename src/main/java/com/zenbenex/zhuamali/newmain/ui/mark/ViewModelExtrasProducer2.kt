/*
 * Same logic as ViewModelExtrasProducer, as a separate function-typed class.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 提供创建ViewModel时使用的CreationExtras。
 *
 * @param extrasProducer 可选的函数，用于提供CreationExtras。如果不提供或返回为空，将使用默认的CreationExtras。
 * @param activity 用于获取默认CreationExtras的组件。
 */
class ViewModelExtrasProducer2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * The fallback applies only when extrasProducer is null, because a supplied producer's result
     * is never null.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
