/*
 * Same behaviour as ViewModelFactoryProducer, as a separate class.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 提供[activity]默认的ViewModel工厂。
 *
 * @param activity 用于获取默认工厂实例的组件。
 */
class ViewModelFactoryProducer2(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    /**
     * Returns the activity's default factory afresh on each call; nothing is stored.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
