/*
 * Feedback screen that lists contact accounts and copies one to the clipboard when its text is
 * tapped, then shows a success toast. initView sets the title and clips the account layout's
 * outline with a 12 dp radius. initListener wires four tap handlers, each of which passes a string
 * to addToClipboard.
 */
package com.zenbenex.zhuamali.setting.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityFeedbackBinding
import com.zenbenex.zhuamali.extend.clipOutLine
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.utils.ToastUtils

/**
 * desc: 意见反馈
 */
class FeedbackActivity : BaseToolBarActivity<ActivityFeedbackBinding>() {

    override fun needFinishButton(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getString(R.string.setting_feedback_title))
        viewBind.accountLayout.clipOutLine(12f.dp)
    }

    override fun initListener() {
        super.initListener()
        viewBind.gmailText.setOnSafeClickListener {
            // Only the mail address comes from a string resource; the other three handlers copy
            // literals written in the code.
            addToClipboard(this, getString(R.string.feedback_gmail))
            ToastUtils.show(getString(R.string.feedback_copy_success))
        }
        viewBind.xhsText.setOnSafeClickListener {
            addToClipboard(this, "示例账号app")
            ToastUtils.show(getString(R.string.feedback_copy_success))
        }
        viewBind.douyinText.setOnSafeClickListener {
            addToClipboard(this, "示例账号")
            ToastUtils.show(getString(R.string.feedback_copy_success))
        }
        viewBind.weiboText.setOnSafeClickListener {
            addToClipboard(this, "示例账号")
            ToastUtils.show(getString(R.string.feedback_copy_success))
        }
    }


    /**
     * Sets a new plain-text primary clip, which replaces whatever was on the clipboard before. The
     * "label" argument is only the clip's description, and the text is what gets pasted.
     */
    private fun addToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }
}
