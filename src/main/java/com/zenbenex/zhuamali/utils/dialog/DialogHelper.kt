/*
 * Builds and shows a CommonDialog on the topmost FragmentActivity from a CommonDialogBean, turning
 * its resource ids into colors and strings. Click callbacks run first, then the dialog dismisses
 * itself unless autoDismiss is false. Callers go through the single lazily created instance.
 */
package com.zenbenex.zhuamali.utils.dialog

import androidx.fragment.app.FragmentActivity
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isDestroy
import com.zenbenex.zhuamali.widget.CommonDialog

class DialogHelper {
    companion object {
        /**
         * Created on first access; lazy's default mode is synchronized, so concurrent first
         * callers share one instance.
         */
        val instance: DialogHelper by lazy { DialogHelper() }
    }

    fun showDialog(
        bean: CommonDialogBean,
        autoDismiss: Boolean = true, //默认确定取消都会消失,有些情况确定取消不让消失
        showCloseView: Boolean = false,
        canceledOnTouchOutside: Boolean = true,
        onNegativeClick: ((CommonDialog) -> Unit)? = null,
        onPositiveClick: ((CommonDialog) -> Unit)? = null
    ): CommonDialog? {
        // Returns null when no top activity is known or that activity is already destroyed;
        // otherwise returns whatever show() returns.
        return AppStateObservable.topFragmentActivity
            ?.let { activity: FragmentActivity ->
                if (activity.isDestroy()) {
                    return null
                }
                val builder = CommonDialog.Builder(activity).apply {
                    // An empty title or empty content is skipped rather than set, leaving the
                    // builder's own default for that part.
                    if (bean.title.isNotEmpty()) {
                        setTitle(bean.title)
                    }
                    if (bean.content.isNotEmpty()) {
                        setContent(bean.content)
                    }
                }
                builder.setBackgroundColor(bean.bgRes.getColorRes())
                    .setShowCloseView(showCloseView)
                    .setCanceledOnTouchOutside(canceledOnTouchOutside)
                    .setPositiveButton(
                        bean.positiveTextRes.getStrRes()
                    ) {
                        // The caller's callback runs before the auto-dismiss, so it can still use
                        // the dialog; with autoDismiss false, the callback must dismiss the dialog
                        // itself.
                        onPositiveClick?.invoke(it)
                        if (autoDismiss) {
                            it.dismiss()
                        }
                    }
                    .setPositiveTextColor(bean.positiveTextColorRes.getColorRes())
                    .setPositiveButtonBackground(bean.positiveRes)
                    .setNegativeButton(
                        bean.negativeTextRes.getStrRes()
                    ) {
                        onNegativeClick?.invoke(it)
                        if (autoDismiss) {
                            it.dismiss()
                        }
                    }
                    .setNegativeTextColor(bean.negativeTextColorRes.getColorRes())
                    .setNegativeButtonBackground(bean.negativeRes)
                return builder.build().show()
            }
    }
}
