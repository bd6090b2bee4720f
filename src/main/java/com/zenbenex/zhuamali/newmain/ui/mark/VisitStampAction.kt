/*
 * Reports stamps the user has scrolled past as visited. It gathers the ids of other users' stamps
 * from position 0 through the fragment's furthest visible position and sends them to the view
 * model.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.utils.LogUtils

internal class VisitStampAction(
    private val fragment: MarkFeedFragment,
) : (Int) -> Unit {

    override fun invoke(lastVisibleItemPosition: Int) {
        val stampIds = ArrayList<Long>()
        LogUtils.debug("dev", "--->maxVisiblePosition:${fragment.maxVisiblePosition}" + "   null() called")
        // Collect stamps of other users up to the furthest position seen so far
        for (i in 0..fragment.maxVisiblePosition) {
            val item: StampBean? = fragment.adapter.getItem(i)
            if (item != null) {
                // The item's user id is turned into a string and compared with the current user
                // id, so the viewer's own stamps are skipped.
                if (item.user?.userId?.toString() != UserInfoManager.userId) {
                    if (item.stampId != null) {
                        stampIds.add(item.stampId.orDefault())
                    }
                }
            }
        }
        // No request is made when no stamp qualifies.
        if (stampIds.size > 0) {
            fragment.viewModel.visitStamp(stampIds)
        }
    }
}
