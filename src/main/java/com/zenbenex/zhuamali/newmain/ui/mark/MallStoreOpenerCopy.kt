/*
 * Click handler, same as MallStoreOpener, that leaves the mall dialog for the store.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.view.View
import com.zenbenex.zhuamali.store.view.StoreActivity
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * Opens the store and dismisses the mall [dialog].
 */
internal class MallStoreOpenerCopy(
    private val activity: EditMoodActivity,
    private val dialog: CommonDialog,
) : (View) -> Unit {
    override fun invoke(v: View) {
        // Starting the store and dismissing the dialog happen in this order.
        StoreActivity.start(activity)
        dialog.dismiss()
    }
}
