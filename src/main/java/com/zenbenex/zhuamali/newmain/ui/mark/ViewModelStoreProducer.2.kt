package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        // Reading value resolves the lazy owner on the first call only.
        return ownerDelegate.value.viewModelStore
    }
}
