/*
 * Picks the ViewModelProvider.Factory for a lazily resolved store owner, using that owner's
 * default factory when it provides one and otherwise the fragment's default factory.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        // The first call resolves the Lazy owner, and later calls reuse that same owner.
        return ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelProviderFactory
            else
                fragment.defaultViewModelProviderFactory
        }
    }
}
