/*
 * Hands back the activity's ViewModelStore, so ViewModels created through it are tied to that
 * activity.
 */
package com.zenbenex.zhuamali.room

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class RoomDetailViewModelStore2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
