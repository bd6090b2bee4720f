/*
 * Defers an invite-friend-to-group invitation by passing the bean and the dialog to
 * DialogQueueManager.processInvitationLater.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.InviteFriendToGroupBean
import com.zenbenex.zhuamali.widget.CommonDialog

internal class InviteFriendToGroupLaterAction(
    private val inviteFriendToGroupBean: InviteFriendToGroupBean
) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        DialogQueueManager.processInvitationLater(inviteFriendToGroupBean, dialog)
    }
}
