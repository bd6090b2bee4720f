/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving that owner on the first call
 * and reusing it afterwards.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducerAlt(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
