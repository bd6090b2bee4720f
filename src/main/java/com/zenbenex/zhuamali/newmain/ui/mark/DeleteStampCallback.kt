/*
 * Handles a successful stamp deletion: it shows a toast, removes the stamp from the adapter and
 * broadcasts a delete event. It then either just closes the dialog or also switches the feed to
 * its empty state.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.lifecycle.lifecycleScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.newmain.bean.StampDeleteBean
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.RequestState
import com.zenbenex.zhuamali.utils.showToast
import com.zenbenex.zhuamali.widget.CommonDialog
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

internal class DeleteStampCallback(
    private val fragment: MarkFeedFragment,
    private val item: StampBean,
    private val dialog: CommonDialog,
) : () -> Unit {
    override fun invoke() {
        showToast(getStrRes(R.string.mark_deleted))
        fragment.adapter.remove(item)
        val bean = StampDeleteBean(item.stampId, fromType = fragment.fromType)
        EventBus.getDefault().post(bean)
        // Items of type 0 count as remaining stamps; if any survive the removal, the feed still
        // has content and only the dialog is closed.
        if (fragment.adapter.items.any { it.type == 0 }) {
            dialog.dismiss()
        } else {
            // emit suspends, so it is launched in the fragment's lifecycle scope and the empty
            // view is set without waiting for it.
            fragment.lifecycleScope.launch {
                fragment.feedState.emit(RequestState.NO_DATA)
            }
            fragment.adapter.setEmptyView()
            dialog.dismiss()
        }
    }
}
