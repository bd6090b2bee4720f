package com.zenbenex.zhuamali.conversation.viewModel

/**
 * Stateless, so the single shared object serves every caller alike.
 */
object OnDestroyCallback : Function1<Boolean, Unit> {

    // The result is ignored.
    override fun invoke(success: Boolean) {
    }
}
