/*
 * Binds the merge notification dialog's view. It keeps no state, and its close icon dismisses the
 * dialog it was handed.
 */
package com.zenbenex.zhuamali.newmain

import android.view.View
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.widget.CommonDialog

internal object MergeNotificationDialogContent : (CommonDialog, View) -> Unit {
    override fun invoke(dialog: CommonDialog, view: View) {
        view.findViewById<View>(R.id.iv_close).setOnSafeClickListener {
            dialog.dismiss()
        }
    }
}
