/*
 * Supplies the extras used to create a ViewModel. It uses the given producer's result if there is
 * one, and falls back to the activity's default extras otherwise.
 */
package com.zenbenex.zhuamali.room

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class RoomDetailCreationExtras2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
