/*
 * Click handler that opens the store screen from the room detail activity and then dismisses the
 * dialog it was built with.
 */
package com.zenbenex.zhuamali.room

import android.view.View
import com.zenbenex.zhuamali.store.view.StoreActivity
import com.zenbenex.zhuamali.widget.CommonDialog

internal class RoomDetailMallStoreLinkListener(
    private val activity: RoomDetailActivity,
    private val dialog: CommonDialog,
) : (View) -> Unit {
    override fun invoke(v: View) {
        StoreActivity.start(activity)

        dialog.dismiss()
    }
}
