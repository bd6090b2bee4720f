/*
 * Failure callback bound to one dialog when it is built; invoking it only dismisses that dialog.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.widget.CommonDialog

internal class DismissDialogFailureAction(
    private val dialog: CommonDialog,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
