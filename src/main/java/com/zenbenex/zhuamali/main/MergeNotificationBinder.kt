/*
 * Sets up a dialog's view by giving its iv_close view a safe click listener that dismisses that
 * same dialog. No other view in the dialog is touched.
 */
package com.zenbenex.zhuamali.main

import android.view.View
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.widget.CommonDialog

internal object MergeNotificationBinder : (CommonDialog, View) -> Unit {

    override fun invoke(dialog: CommonDialog, dialogView: View) {
        dialogView.findViewById<View>(R.id.iv_close).setOnSafeClickListener(MergeNotificationCloseClickListener(dialog))
    }
}
