/*
 * Gives the ViewModelStore of the lazily resolved owner; the first call forces ownerLazy, and
 * later calls reuse that owner.
 */
package com.zenbenex.zhuamali.conversation.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
): ()-> ViewModelStore{
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
