/*
 * Handles a tap on the dialog's action row: the owner's items go to onDelete and other items to
 * onReport, both with the list position.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.view.View
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.widget.CommonDialog

class MoreItemActionClick(
    private val isSelf: Boolean,
    private val adapter: MarkListAdapter,
    private val item: StampBean,
    private val position: Int,
    private val dialog: CommonDialog
) : (View) -> Unit {
    override fun invoke(v: View) {
        if (isSelf) {
            adapter.moreClickListener?.onDelete(item, position)
        } else {
            adapter.moreClickListener?.onReport(
                item,
                position,
            )
        }
        // The dialog closes even when no moreClickListener is set, because the calls above are
        // null-safe.
        dialog.dismiss()
    }
}
