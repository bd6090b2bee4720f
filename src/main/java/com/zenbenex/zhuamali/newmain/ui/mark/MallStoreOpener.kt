/*
 * Click handler for the mall dialog that sends the user to the store.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.view.View
import com.zenbenex.zhuamali.store.view.StoreActivity
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * Opens the store and dismisses the mall [dialog].
 */
internal class MallStoreOpener(
    private val activity: EditMoodActivity,
    private val dialog: CommonDialog,
) : (View) -> Unit {
    override fun invoke(v: View) {
        // The store opens first, then the dialog is dismissed.
        StoreActivity.start(activity)
        dialog.dismiss()
    }
}
