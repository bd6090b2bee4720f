/*
 * Records an operator's recall time, removes the matching messages from the view model's list and
 * republishes it, ignoring null, empty or non-positive input.
 */
package com.zenbenex.zhuamali.conversation.viewModel

fun addRecallUser(viewModel: ConversationMsgViewModel, operatorUserId: String?, recallTime: Long?) {
    if (!operatorUserId.isNullOrEmpty() && recallTime != null && recallTime > 0) {
        viewModel.recallMap[operatorUserId] = recallTime
        val filter = RecallTimeFilter(viewModel, operatorUserId, recallTime)
        viewModel.mUiMessages.removeIf { filter(it) }
        viewModel.uiMessageLiveData.postValue(viewModel.mUiMessages)
    }
}
