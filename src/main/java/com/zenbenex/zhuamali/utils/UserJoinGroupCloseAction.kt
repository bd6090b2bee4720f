/*
 * Click listener that dismisses the given dialog; the join-request dialog binder attaches it to
 * the close button.
 */
package com.zenbenex.zhuamali.utils

import android.view.View
import com.zenbenex.zhuamali.widget.CommonDialog

internal class UserJoinGroupCloseAction(
    private val dialog: CommonDialog,
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
