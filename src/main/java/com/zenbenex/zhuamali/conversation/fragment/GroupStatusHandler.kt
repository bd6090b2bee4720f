package com.zenbenex.zhuamali.conversation.fragment

import com.zenbenex.zhuamali.conversation.GroupStatus
import com.zenbenex.zhuamali.manager.UserInfoManager

internal class GroupStatusHandler(
    private val fragment: ACardConversationFragment,
) : suspend (GroupStatus) -> Unit {
    override suspend fun invoke(status: GroupStatus) {
        // Being kicked disables input and returns early, so no other branch runs.
        if (status == GroupStatus.KICKED) {
            fragment.viewBind.inputView.run {
                inputEnable = false
            }
            return
        }
        // This user becomes owner. The owner id is null if userId is absent or not numeric. Info
        // is then reloaded, skipping the local cache.
        if (status == GroupStatus.OWNER_CHANGER) {
            fragment.isOwner = true

            fragment.avatarBean.owner = UserInfoManager.userId?.toLongOrNull()

            fragment.msgViewModel.updateUserExpress(fragment.msgViewModel.extraBean?.copy(isOwner = true))
            fragment.infoViewModel.getConversationInfo(fragment.targetId, fragment.paramType, force = true)
        }
        // Being re-added to the group enables input again.
        if (status == GroupStatus.ADD_TO_GROUP) {
            fragment.viewBind.inputView.run {
                inputEnable = true
            }
        }
    }
}
