/*
 * Returns the activity's ViewModelStore on each call, so ViewModels created through it live in the
 * activity's store.
 */
package com.zenbenex.zhuamali.newmain

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer2(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
