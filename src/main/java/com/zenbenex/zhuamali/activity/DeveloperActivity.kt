/*
 * Shows a developer screen with the app's version name and two buttons that each answer with a
 * toast. It is opened through the companion start method and builds on the toolbar base activity
 * with its finish button turned off. The version text is filled once in initView, after the base
 * setup has run.
 */
package com.zenbenex.zhuamali.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityDeveloperDetailBinding
import com.zenbenex.zhuamali.utils.PackageInfoUtils
import com.zenbenex.zhuamali.utils.ToastUtils

class DeveloperActivity : BaseToolBarActivity<ActivityDeveloperDetailBinding>() {
    override fun needFinishButton(): Boolean = false
    /**
     * Wraps the text in a plain-text clip with a fixed label and makes it the primary clip,
     * replacing whatever was there before.
     */
    private fun addToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }

    private fun onCopyClick(view: View) {
        ToastUtils.show(getString(R.string.feedback_copy_success))
    }

    private fun onUnsupportedClick(view: View) {
        ToastUtils.show("当前环境不支持")
    }

    override fun initListener() {
        super.initListener()
        getViewBind().pandoraButton.setOnClickListener { onUnsupportedClick(it) }
        getViewBind().pushButton.setOnClickListener {  onCopyClick(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        getViewBind().versionText.text = PackageInfoUtils.getVersionName(this)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DeveloperActivity::class.java))
        }
    }
}
