/*
 * Picks the view model factory: the lazily resolved owner's default factory if it provides one,
 * otherwise the fragment's own default factory.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class MarkFeedFragmentViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner on the first call.
        val owner = ownerDelegate.value
        val factory = owner as? HasDefaultViewModelProviderFactory
        return factory?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
