/*
 * Dismiss callback that ignores the dialog and always calls onDismiss with null.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.widget.CommonDialog

internal class InviteFriendToGroupDismissAction(
    private val onDismiss: (Any?) -> Unit,
) : (CommonDialog) -> Unit {
    override fun invoke(it: CommonDialog) {
        onDismiss(null)
    }
}
