/*
 * Hands back the activity's default ViewModel factory each time it is called, so views can build
 * ViewModels with it.
 */
package com.zenbenex.zhuamali.room

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class RoomDetailDefaultFactory(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
