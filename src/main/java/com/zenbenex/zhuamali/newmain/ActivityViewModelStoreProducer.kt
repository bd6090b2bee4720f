/*
 * Returns the activity's ViewModelStore when invoked, so ViewModels are kept in that activity's
 * store.
 */
package com.zenbenex.zhuamali.newmain

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
