/*
 * Implements () -> ViewModelStore, reading the store from an owner held behind a Lazy.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 提供[activity]的ViewModelStore。
 *
 * @param activity 用于获取ViewModelStore的组件。
 */
class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    /**
     * Wraps the activity in an already initialised Lazy, so no deferred lookup happens.
     */
    constructor(activity: ComponentActivity) : this(lazyOf(activity))

    /**
     * The owner is resolved only when this is first called, and the store is read on every call.
     */
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
