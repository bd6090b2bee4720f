/*
 * Click handler that buys the month VIP offer carried in a save-avatar error.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.view.View
import com.zenbenex.zhuamali.main.bean.SaveAvatarError
import com.zenbenex.zhuamali.pay.payManager
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * Starts the month VIP subscription payment.
 */
internal class MonthVipPayClick(
    private val bean: SaveAvatarError,
    private val activity: EditMoodActivity,
    private val dialog: CommonDialog,
) : (View) -> Unit {
    override fun invoke(v: View) {
        // The outcome arrives through PayResultListener, which updates the same activity and
        // dialog.
        payManager.payAndSubscribe(bean.monthVip, PayResultListener(activity, dialog))
    }
}
