/*
 * Click handler that dismisses its CommonDialog, whichever view was clicked.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.view.View
import com.zenbenex.zhuamali.widget.CommonDialog

class DismissClick(
    private val dialog: CommonDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
