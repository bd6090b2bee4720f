/*
 * Stores a group-list response on the invitation payload and passes it to DialogQueueManager.show
 * only when the response carries a non-empty groups list.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.http.model.response.Response
import com.zenbenex.zhuamali.main.bean.GroupListBean
import com.zenbenex.zhuamali.main.bean.InviteFriendToGroupBean

internal fun handleInviteGroupResponse(
    inviteFriendToGroupBean: InviteFriendToGroupBean,
    priority: Int,
    dialogQueueListener: DialogQueueListener?,
    response: Response<GroupListBean?>?
) {
    // Assigned even when null, so a null response clears any earlier groupListBean on the bean.
    inviteFriendToGroupBean.groupListBean = response?.data
    // 1.检查 groupListBean 是否存在
    val groupListBean = inviteFriendToGroupBean.groupListBean
    if (groupListBean != null) {
        if (groupListBean.groups != null && groupListBean.groups!!.isNotEmpty()) {
            // 2.如果有数据才显示对话框
            DialogQueueManager.show(inviteFriendToGroupBean, priority, dialogQueueListener)
        }
    }
}
