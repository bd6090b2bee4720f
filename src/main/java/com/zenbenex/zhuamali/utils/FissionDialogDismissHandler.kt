/*
 * Acts as the dismiss callback for a fission dialog. It first reports the stored hash code through
 * onDismiss. It then moves fissionInfo's showStatus from 1 to 2. For status 1 or 2, it sets
 * dialogSendAction to 2 and sends fissionInfo to the optional listener.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.FissionInfo
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * FissionDialogDismissHandler 类主要用于管理分裂对话框的关闭事件。
 * @property dialogQueueListener 对话框队列监听器，可选参数。
 * @constructor 根据给定的onDismiss回调、哈希码、分裂信息和监听器初始化分裂对话框的关闭处理器。
 *
 * 此类主要用于处理分裂对话框关闭时的逻辑。当对话框被关闭时，会根据分裂信息的显示状态进行相应的处理，
 * 这包括更新分裂信息的状态和发送分裂对话框动作信息。
 * 
 * 使用场景说明：该类适用于需要在分裂对话框关闭时执行特定操作的场景，例如更新分裂对话框的发送动作。
 */
class FissionDialogDismissHandler(
    private val onDismiss: (Any) -> Unit,
    private val hashCode: Int,
    private val fissionInfo: FissionInfo,
    private val dialogQueueListener: DialogQueueListener?
) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        onDismiss(hashCode)
        // Any other showStatus leaves fissionInfo unchanged and sends nothing.
        if (fissionInfo.showStatus == 1) {
            fissionInfo.showStatus = 2
            fissionInfo.dialogSendAction = 2; dialogQueueListener?.send(fissionInfo)
        } else if (fissionInfo.showStatus == 2) {
            fissionInfo.dialogSendAction = 2; dialogQueueListener?.send(fissionInfo)
        }
    }
}
