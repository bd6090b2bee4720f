/*
 * Binds a fission dialog's content view. It starts the PAG image view for fissionInfo and wires
 * the close button to dismiss the dialog. Clicking the animation opens the rules page in
 * WebViewActivity from topFragmentActivity. An underlined rule label asks DialogQueueManager to
 * show the fission introduction dialog.
 */
package com.zenbenex.zhuamali.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.helper.ProtocolUrlHelper
import com.zenbenex.zhuamali.main.bean.FissionInfo
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.FissionPAGImageView

/**
 * FissionInfoDialogBuilder 类主要用于构建Fission信息对话框，实现(CommonDialog, View) -> Unit接口
 * @property fissionInfo Fission信息对象，包含了对话框所需的信息
 * @property topFragmentActivity 顶层Activity，用于处理界面跳转等操作
 * * 使用场景说明
 * 此类适用于需要根据Fission信息动态构建并展示一个自定义对话框的场景
 */
class FissionInfoDialogBuilder(
    private val fissionInfo: FissionInfo,
    private val topFragmentActivity: FragmentActivity
) : (CommonDialog, View) -> Unit {
    override fun invoke(dialog: CommonDialog, contentView: View) {
        val fissionPagImageView = contentView.findViewById<FissionPAGImageView>(R.id.iv_pag)
            .apply { setBean(fissionInfo); repeatCount = -1; play() }
        val btnClose = contentView.findViewById<View>(R.id.btn_close)
        btnClose.setOnSafeClickListener {
            dialog.dismiss()
        }
        fissionPagImageView.setOnSafeClickListener {
            // Clicks do nothing when agreementMap has no "rules" entry.
            ProtocolUrlHelper.agreementMap["rules"]?.let {
                // Inside run, this is topFragmentActivity, so WebViewActivity starts from that
                // activity.
                topFragmentActivity.run { WebViewActivity.start(this, it.url, it.title) }
            }
        }
        val tvRule = contentView.findViewById<TextView>(R.id.tv_rule)
        val rule = getString(R.string.rule)
        val spannableString = SpannableString(rule)
        // The underline covers the whole rule text, from index 0 to its length, and is exclusive
        // at both ends, so text inserted at the edges is not underlined.
        spannableString.setSpan(UnderlineSpan(), 0, rule.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvRule.text = spannableString
        tvRule.setOnSafeClickListener {
            // This handler does not dismiss the current dialog before requesting the introduction
            // dialog.
            DialogQueueManager.showFissionIntroductionDialog(fissionInfo)
        }
    }
}
