/*
 * Closes a conversation fragment. The tools view is dismissed with animation only when the
 * fragment reports needsDismiss, and the delayed step below runs either way.
 */
package com.zenbenex.zhuamali.conversation.fragment

import com.zenbenex.zhuamali.extend.runOnUiThreadDelay

private class CloseAndDismissAction(
    private val fragment: ACardConversationFragment,
) : () -> Unit {
    override fun invoke() {
        if (fragment.needsDismiss) {
            fragment.viewBind.cavTools.dismissWithAnimation()
        }
        // Runs after the optional dismissal: an ACardConversationRunnable for this fragment, with
        // argument 0, is queued through runOnUiThreadDelay with 100.
        runOnUiThreadDelay(
            100,
            ACardConversationRunnable(
                fragment,
                0
            )
        )
    }

    companion object {
        @JvmStatic fun closeKeyboard(fragment: ACardConversationFragment) {
            fragment.viewBind.inputView.closeKeyboard()
        }
    }
}
