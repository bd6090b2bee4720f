/*
 * Dismisses the dialog it was built with, whichever view was clicked.
 */
package com.zenbenex.zhuamali.main

import android.view.View
import com.zenbenex.zhuamali.widget.CommonDialog

internal class MergeNotificationCloseClickListener(private val dialog: CommonDialog) : (View) -> Unit {

        override fun invoke(it: View) {
            dialog.dismiss()
        }
    }
