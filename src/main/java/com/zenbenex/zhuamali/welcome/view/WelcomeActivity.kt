/*
 * Shows a welcome screen that lists bundled GIF assets and only lets the user reach the login
 * screen after agreeing to the privacy terms. initView fills the list and the consent text, then
 * posts the consent dialog 200 ms later. The start button opens login when the checkbox is
 * selected and otherwise shows the dialog again. The checkbox's selected state and
 * GlobalConfig.isPrivacyAgree are kept equal by the checkbox click and by the dialog's agree
 * button. onResume and onPause call start and stop on rvRoot.
 */
package com.zenbenex.zhuamali.welcome.view

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.navigationBarHeight
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityWelcomeActivtyBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.login.view.LoginActivity
import com.zenbenex.zhuamali.track.LocalTrack
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.HybirdLinkUtil
import com.zenbenex.zhuamali.welcome.adapter.SplashAdapter
import com.zenbenex.zhuamali.widget.CommonDialog

class WelcomeActivity : BaseViewBindActivity<ActivityWelcomeActivtyBinding>() {

    /**
     * Asset URIs given to SplashAdapter in this order.
     */
    private val gifPaths = mutableListOf<String>().apply {
        add("file:///android_asset/gif/room_3.gif")
        add("file:///android_asset/gif/room_4.gif")
        add("file:///android_asset/gif/room_5.gif")
        add("file:///android_asset/gif/room_6.gif")
        add("file:///android_asset/gif/room_7.gif")
    }
    private val adapter by lazy {
        SplashAdapter(
            gifPaths
        )
    }

    override fun initListener() {
        super.initListener()
        viewBind.acbStart.setOnSafeClickListener {
            // Consent lives in the view's selected state, which the listeners below toggle by
            // hand.
            if (viewBind.checkbox.isSelected) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                showPrivacyDialog()
            }
        }
        viewBind.checkbox.setOnSafeClickListener {
            // Flip first, then copy the new value, so the stored flag always matches what the
            // checkbox shows.
            viewBind.checkbox.isSelected = !viewBind.checkbox.isSelected
            GlobalConfig.isPrivacyAgree = viewBind.checkbox.isSelected
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBind.rvRoot.layoutManager = LinearLayoutManager(this)
        viewBind.rvRoot.adapter = adapter

        val privacyText =
            HybirdLinkUtil.setTextViewHTML(R.string.signinup_register_registerpgage_useragreement_and_privacy)
        viewBind.atvAppAccpet.movementMethod = LinkMovementMethod.getInstance()
        viewBind.atvAppAccpet.setText(privacyText, TextView.BufferType.NORMAL)
        // Cleared every time the view is built.
        GlobalConfig.isLoginAgree = false

        // 延迟弹出隐私协议弹窗
        viewBind.rvRoot.postDelayed({ showPrivacyDialog() }, 200)

        // Records an exposure of page "pageLogin" under the "login" key.
        LocalTrack.exposePage("login") {
            LocalTrack.Builder().setPage("pageLogin").build()
        }
    }

    override fun onPause() {
        super.onPause()
        viewBind.rvRoot.stop()
    }

    override fun onResume() {
        super.onResume()
        viewBind.rvRoot.start()

        // The margin is recomputed from a fixed 20 dp on every resume, so repeated resumes do not
        // stack it. With a 48 px navigation bar, it is 20 dp in pixels plus 48.
        if (hasNavigationBar) {
            // 全面屏处理
            viewBind.llPrivacy.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                val bootomMargin = navigationBarHeight
                params.bottomMargin = 20.getDp() + bootomMargin
                layoutParams = params
            }
        }
    }

    override fun setStatusBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(true)
            navigationBarColor(R.color.color_1D1E21)
            init()
        }
    }

    fun showPrivacyDialog() {
        val privacyText = HybirdLinkUtil.setTextViewHTML(
            R.string.signinup_register_registerpgage_useragreement_and_privacy_dialog,
            true,
            R.color.color_93A0D7
        )
        // Built fresh on each call, both from the posted startup call and from the start button.
        CommonDialog.Builder(this)
            .setLayoutRes(R.layout.dialog_bottom_privacy)
            .setTitle(getString(R.string.splash_dialog_title))
            .setContent(privacyText, TextView.BufferType.NORMAL)
            .setCanceledOnTouchOutside(true)
            .setRadius(null, null, null, null)
            .setWidthRatio(0.8f)
            .setNegativeButton(getString(R.string.disagree)) {
                // Disagree only closes the dialog and leaves the checkbox unselected, so the start
                // button opens the dialog again.
                it.dismiss()
            }.setPositiveButton(getString(R.string.agree_and_logIn)) {
                // Marks consent in the view and in GlobalConfig before login opens, so both agree
                // on return.
                viewBind.checkbox.isSelected = true
                GlobalConfig.isPrivacyAgree = true
                startActivity(Intent(this, LoginActivity::class.java))
                it.dismiss()
                // The flag is set before the event is sent, so later agreements on this install
                // skip the report.
                if (!GlobalConfig.isReportAppInstall) {
                    GlobalConfig.isReportAppInstall = true
                    LocalTrack.appInstall { LocalTrack.Builder().addParams("isInstall", 1).build() }
                }
            }.setBackgroundColor(getColor(R.color.color_2D2D2D))
            .build()
            .show()
    }

    override fun isKeepTransition(): Boolean {
        return true
    }
}
