/*
 * Serves as the "later" callback for a group invitation dialog. Invoking it sends a
 * groupLaterAssign request with the friend apply's commId, or orDefault()'s fallback when that is
 * null, and posts RefreshUnReadMsgEvent on success.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.friend.bean.GroupLaterAssignRequest
import com.zenbenex.zhuamali.main.bean.InviteFriendToGroupBean
import com.zenbenex.zhuamali.main.event.RefreshUnReadMsgEvent
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.widget.CommonDialog
import org.greenrobot.eventbus.EventBus

class InvitationLaterAction(
    private val inviteFriendToGroupBean: InviteFriendToGroupBean,
    private val dialog: CommonDialog
) : () -> Unit {

    override fun invoke() {
        HttpManager.dramalyApi.groupLaterAssign(GroupLaterAssignRequest(inviteFriendToGroupBean.friendApplyBean?.commId.orDefault()))
            .onSuccess {
                EventBus.getDefault().post(RefreshUnReadMsgEvent())
            }
        // The toast and the dismissal run right after the request is issued, without waiting for
        // its result.
        ToastUtils.show(getString(R.string.invite_join_dialog_reminder_later))
        dialog.dismiss()
    }
}
