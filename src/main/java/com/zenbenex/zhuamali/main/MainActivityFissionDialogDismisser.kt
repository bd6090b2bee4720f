/*
 * Click handler that dismisses the dialog it was given, whichever view was clicked.
 */
package com.zenbenex.zhuamali.main

import android.view.View

import com.zenbenex.zhuamali.widget.CommonDialog

internal class MainActivityFissionDialogDismisser(private val dialog: CommonDialog) : (View) -> Unit {
    override fun invoke(value: View) {
        dialog.dismiss()
    }
}
