/*
 * Acts as a dialog confirm handler: it asks the view model to delete the stamp and passes it
 * success and failure callbacks bound to the same dialog.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.widget.CommonDialog

internal class DeleteConfirmAction(
    private val fragment: MarkFeedFragment,
    private val item: StampBean,
) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        with(fragment) {
            // A null stamp id is sent as 0L.
            viewModel.deleteStamp(
                item.stampId ?: 0L,
                DeleteStampCallback(fragment, item, dialog),
                DismissDialogFailureAction(dialog)
            )
        }
    }
}
