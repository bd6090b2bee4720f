/*
 * Forwards to the given owner function on every call, returning whatever owner it yields without
 * storing it.
 */
package com.zenbenex.zhuamali.conversation.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerSupplier(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
