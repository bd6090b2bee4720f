/*
 * Supplies ViewModel creation extras for an activity: the optional producer is tried first, and
 * the activity's default extras are used otherwise.
 */
package com.zenbenex.zhuamali.newmain

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * The defaults are used both when no producer was given and when the producer returns null.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
