/*
 * Click listener tied to one dialog at construction, so any click it receives dismisses that
 * dialog.
 */
package com.zenbenex.zhuamali.room

import android.view.View
import com.zenbenex.zhuamali.widget.CommonDialog

internal class RoomDetailMallCloseListener(
    private val dialog: CommonDialog,
) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.dismiss()
    }
}
