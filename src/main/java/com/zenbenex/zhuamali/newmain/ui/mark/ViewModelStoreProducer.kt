package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 提供[activity]的ViewModelStore。
 *
 * @param activity 用于获取ViewModelStore的组件。
 */
class ViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    /**
     * Scopes ViewModels to the activity, so they share its store.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
