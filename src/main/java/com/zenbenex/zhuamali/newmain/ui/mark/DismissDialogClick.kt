package com.zenbenex.zhuamali.newmain.ui.mark

import android.view.View
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * Click listener that only dismisses the [dialog].
 */
internal class DismissDialogClick(private val dialog: CommonDialog) : (View) -> Unit {
    /**
     * Closes the dialog with no other action, whichever view was clicked.
     */
    override fun invoke(v: View) {
        dialog.dismiss()
    }
}
