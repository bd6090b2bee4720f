/*
 * Reacts to the month VIP payment: onResultCheck shows loading, success or failure hides it, and
 * cancel only shows a toast.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.pay.IPayCallback
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * Handles the result of the month VIP payment started from the mall [dialog].
 */
internal class PayResultListener(
    private val activity: EditMoodActivity,
    private val dialog: CommonDialog,
) : IPayCallback {
    override fun onSuccess() {
        activity.dismissLoading()
        activity.showPurchaseSuccessAnimation()
        dialog.dismiss()
        // After success the user info is fetched again and stored by UserInfoUpdateHandler.
        activity.avatarViewModel.getUserInfo(UserInfoUpdateHandler, UserInfoUpdateDone)
    }

    override fun onFailed(msg: String?) {
        activity.dismissLoading()
        // A null failure message falls back to the generic pay-failed text.
        ToastUtils.show(msg ?: getStrRes(R.string.pay_failed))
    }

    /**
     * Cancel leaves the loading state untouched.
     */
    override fun onCancel() {
        ToastUtils.show(getStrRes(R.string.pay_cancel))
    }

    override fun onResultCheck() {
        activity.showLoading()
    }
}
