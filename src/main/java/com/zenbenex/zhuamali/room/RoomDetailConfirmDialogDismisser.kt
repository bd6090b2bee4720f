/*
 * Function object that closes whichever CommonDialog it is given and does nothing else.
 */
package com.zenbenex.zhuamali.room

import com.zenbenex.zhuamali.widget.CommonDialog

internal object RoomDetailConfirmDialogDismisser : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        dialog.dismiss()
    }
}
