/*
 * Forwards to the given owner producer, calling it anew on each invocation without caching.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.lifecycle.ViewModelStoreOwner

class MarkFeedFragmentOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
