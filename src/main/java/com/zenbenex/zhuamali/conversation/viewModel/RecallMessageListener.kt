/*
 * Listener for recalled messages that removes each list entry whose uId matches the recalled
 * message, then republishes the list through the view model's LiveData.
 */
package com.zenbenex.zhuamali.conversation.viewModel

import com.zenbenex.zhuamali.im.UiMessage

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.RecallNotificationMessage

class RecallMessageListener(
    private val viewModel: ConversationMsgViewModel
) : RongIMClient.OnRecallMessageListener {

    override fun onMessageRecalled(message: Message?, recallNotificationMessage: RecallNotificationMessage?): Boolean {
        if (message == null) {
            return false
        } else {
            // This check relies on UiMessage equality, so with no match the list stays as it is
            // and nothing is posted; every path returns false.
            if (viewModel.mUiMessages.contains(UiMessage(message))) {
                val matcher = RecalledMessageMatcher(message)
                viewModel.mUiMessages.removeIf { matcher(it) }
                viewModel.uiMessageLiveData.postValue(viewModel.mUiMessages)
            }

            return false
        }
    }
}
