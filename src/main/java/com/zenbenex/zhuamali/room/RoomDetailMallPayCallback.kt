/*
 * Payment result callback for the purchase dialog that drives the activity's loading indicator,
 * toasts and post-purchase steps.
 */
package com.zenbenex.zhuamali.room

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.pay.IPayCallback
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog

internal class RoomDetailMallPayCallback(
    private val activity: RoomDetailActivity,
    private val dialog: CommonDialog,
) : IPayCallback {
    override fun onCancel() {

        // Cancel only shows a toast, so the loading indicator and the dialog are not touched here.
        ToastUtils.show(getStrRes(R.string.pay_cancel))
    }

    override fun onFailed(msg: String?) {
        activity.dismissLoading()
        // The payment's own message is shown when present, otherwise the generic failure string.
        ToastUtils.show(msg ?: getStrRes(R.string.pay_failed))
    }

    override fun onResultCheck() {
        activity.showLoading()
    }

    override fun onSuccess() {

        // Success closes the dialog given at construction and reloads user info after the
        // animation starts.
        activity.apply {
            dismissLoading()
            showPurchaseSuccessAnimation()
            dialog.dismiss()
            refreshUserInfo()
        }
    }
}
