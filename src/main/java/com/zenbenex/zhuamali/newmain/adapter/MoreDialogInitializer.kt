/*
 * Sets up the "more" dialog for one list item. The owner sees the title row and the action row's
 * layout text. Everyone else gets no title and an action row relabeled as report in white. The
 * cancel button only dismisses the dialog.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.widget.CommonDialog

class MoreDialogInitializer(
    private val isSelf: Boolean,
    private val adapter: MarkListAdapter,
    private val item: StampBean,
    private val position: Int
) : (CommonDialog, View) -> Unit {
    override fun invoke(dialog: CommonDialog, itemView: View) {
        itemView.findViewById<View>(R.id.tvTitle).isVisible = isSelf
        if (!isSelf) {
            itemView.findViewById<TextView>(R.id.tvDelete).apply {
                text = getString(R.string.report)
                setTextColor(Color.WHITE)
            }
        }
        // MoreItemActionClick gets the same isSelf, so the label shown and the callback fired
        // (delete or report) always match.
        itemView.findViewById<View>(R.id.tvDelete)
            .setOnSafeClickListener(
                MoreItemActionClick(
                    isSelf,
                    adapter,
                    item,
                    position,
                    dialog
                )
            )
        itemView.findViewById<View>(R.id.btnCancel).setOnSafeClickListener(
            DismissClick(dialog)
        )
    }
}
