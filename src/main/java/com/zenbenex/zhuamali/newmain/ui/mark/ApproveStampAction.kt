/*
 * Builds an approval-change event from a stamp and the fragment's source type, then posts it on
 * the default EventBus.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.newmain.bean.ApproveChangeBean
import com.zenbenex.zhuamali.newmain.bean.StampBean
import org.greenrobot.eventbus.EventBus

internal class ApproveStampAction(
    private val item: StampBean,
    private val fragment: MarkFeedFragment,
) : () -> Unit {

    override fun invoke() {
        // A null approval flag is turned into false by orFalse, so the event always carries a
        // definite value.
        val bean = ApproveChangeBean(item.stampId, item.isApprove.orFalse(), fragment.fromType)
        EventBus.getDefault().post(bean)
    }
}
