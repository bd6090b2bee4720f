/*
 * Suspending callable that emits its stored draft text into the view model's draft flow.
 */
package com.zenbenex.zhuamali.conversation.viewModel

class EmitDraftCoroutine(
    private val viewModel: ConversationMsgViewModel,
    private val draftText: String
) {

    suspend operator fun invoke() {
        viewModel.draft.emit(draftText)
    }
}
