/*
 * Click handler that dismisses the dialog captured at construction, whichever view was clicked.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.view.View
import com.zenbenex.zhuamali.widget.CommonDialog

internal class RewardPopUpDismiss1(private val dialog: CommonDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
