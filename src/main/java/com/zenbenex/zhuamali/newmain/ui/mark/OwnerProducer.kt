/*
 * Defers to the wrapped lambda and returns whatever owner it yields on each call.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
