package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * Dismisses the dialog shown on back press.
 */
internal object BackProcessDismiss : (CommonDialog) -> Unit {
    /**
     * Back press only closes the dialog; nothing else is reset here.
     */
    override fun invoke(dialog: CommonDialog) {
        dialog.dismiss()
    }
}
