/*
 * A single app-wide ViewModelStoreOwner. ViewModelProvider calls made against instance keep their
 * ViewModels in one store that lives as long as this singleton, which is created once under
 * synchronized lazy init.
 */
package com.zenbenex.zhuamali.app

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class AppViewModelStoreOwner private constructor() : ViewModelStoreOwner {
    /**
     * 与ViewModelProvider一起使用, 目的是给获取的ViewModel增加生命周期, 与当前Owner类同生命周期存在
     */
    private val defaultModelStore = ViewModelStore()
    override val viewModelStore: ViewModelStore get() {
        return defaultModelStore
    }

    companion object {
        val instance: AppViewModelStoreOwner by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AppViewModelStoreOwner()
        }
    }

}
