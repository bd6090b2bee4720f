/*
 * Wraps an owner-producing function; each invoke calls it again, so no owner is cached here.
 */
package com.zenbenex.zhuamali.conversation.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
