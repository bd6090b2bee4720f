package com.zenbenex.zhuamali.newmain.ui.mark

/**
 * Suspend callback that forwards the received value to [onResult].
 */
internal class CreateMyCardProfileCallback(private val onResult: (String) -> Unit) : suspend (String) -> Unit {
    /**
     * onResult runs directly on the caller's coroutine and does not suspend.
     */
    override suspend fun invoke(pageId: String) {
        onResult(pageId)
    }
}
