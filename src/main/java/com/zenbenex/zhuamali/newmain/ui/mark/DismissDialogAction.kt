/*
 * Stateless handler that closes whichever dialog it is given.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.widget.CommonDialog

internal object DismissDialogAction : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        dialog.dismiss()
    }
}
