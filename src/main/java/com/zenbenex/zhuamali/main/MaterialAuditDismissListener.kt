/*
 * Dismisses whatever CommonDialog it receives. As an object, it keeps no state between calls.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.widget.CommonDialog

internal object MaterialAuditDismissListener : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        dialog.dismiss()
    }
}
