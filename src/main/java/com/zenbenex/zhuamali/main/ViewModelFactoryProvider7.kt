/*
 * Returns the activity's defaultViewModelProviderFactory. The factory is read each time invoke()
 * runs, not stored at construction.
 */
package com.zenbenex.zhuamali.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 相当于kotlin关键字 by 的实现
 */
class ViewModelFactoryProvider7(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
