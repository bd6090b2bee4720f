/*
 * Implements () -> ViewModelStore directly over a ComponentActivity.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 提供[activity]的ViewModelStore。
 *
 * @param activity 用于获取ViewModelStore的组件。
 */
class ViewModelStoreProducer2(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    /**
     * Returns the activity's viewModelStore on each call, without caching.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
