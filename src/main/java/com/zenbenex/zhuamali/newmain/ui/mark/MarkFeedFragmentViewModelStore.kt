/*
 * Returns the view model store of the owner, resolving the lazy delegate on first call.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MarkFeedFragmentViewModelStore(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
