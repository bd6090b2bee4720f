package com.zenbenex.zhuamali.newmain

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A caller-supplied extras producer takes priority; without one, the activity's default
        // creation extras are used.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
