package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.UserJoinGroupBean
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * 用户加入公寓对话框关闭时的处理
 */
internal class UserJoinGroupDismissAction(
    private val userJoinGroupBean: UserJoinGroupBean,
    private val dialogIds: MutableList<Pair<Long, Int>>,
) : (CommonDialog) -> Unit {
    /**
     * Queued dialogs from the same group and sender are removed first, then this commId is
     * recorded with tag 3. A null commId records nothing.
     */
    override fun invoke(dialog: CommonDialog) {
        DialogQueueManager.removeDialog(UserJoinGroupRemovalFilter(userJoinGroupBean, dialogIds))
        userJoinGroupBean.commId?.toLong()?.let {
            dialogIds.add(it to 3)
        }
        dialog.dismiss()
    }
}
