/*
 * Returns the activity's viewModelStore on each call, so ViewModels are held in that activity's
 * store.
 */
package com.zenbenex.zhuamali.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 相当于kotlin关键字 by 的实现
 */
class ViewModelStoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
