/*
 * Shows the androidx splash screen and closes itself when it is a second launcher start on top of
 * an existing task. Otherwise it starts the IM connection and opens one next screen based on login
 * state and how complete the profile is. For a logged-in user the checks run in order: avatar
 * (hasSetDress), nickname, tags, and then the main screen. A logged-out user goes to login once
 * privacy is agreed, and to the welcome screen otherwise. The main, login and welcome launches
 * clear the task, while the avatar, nickname and label launches start on top without those flags.
 */
package com.zenbenex.zhuamali.splash.view

import android.content.Intent
import android.os.Bundle

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.gyf.immersionbar.ktx.immersionBar
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivitySplashActivtyBinding
import com.zenbenex.zhuamali.login.view.LoginActivity
import com.zenbenex.zhuamali.main.CreateOrUpdateAvatarActivity
import com.zenbenex.zhuamali.manager.IMManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.setting.view.InitSettingNickNameActivity
import com.zenbenex.zhuamali.setting.view.LabelActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity

class SplashActivity : BaseViewBindActivity<ActivitySplashActivtyBinding>() {

    override fun isKeepTransition(): Boolean = true

    override fun onCreateBefore() {
        // The splash screen library needs this call before the content view is set, so it goes in
        // the pre-create hook.
        installSplashScreen()
    }

    override fun setStatusBar() {
        immersionBar {
            // false asks for light status bar icons over the transparent bar.
            statusBarDarkFont(false)
            transparentStatusBar()
            navigationBarColor(R.color.color_1D1E21)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // 如果这个activity不是栈的根部, 并且打开这个activity的意图包含ACTION_MAIN和CATEGORY_LAUNCHER,
        // 则判定是重复启动, 直接关闭
        if (avoidLaunchAgain()) {
            // The activity is already finishing here, so returning skips the IM connection and all
            // routing.
            return
        }

        // 初始化IM
        IMManager.initConnect()

        // hasSetDress is compared with false, so a null userInfo or a null flag skips the avatar
        // step. nickname.isNullOrEmpty() is then true for a null userInfo, so such a user lands on
        // the nickname screen.
        with(UserInfoManager) {
            if (this.isLogin()) {
                if (this.getUserLoginInfo()?.userInfo?.hasSetDress == false) {
                    CreateOrUpdateAvatarActivity.launch(this@SplashActivity, true)
                    return
                }
                if (this.getUserLoginInfo()?.userInfo?.nickname.isNullOrEmpty()) {
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            InitSettingNickNameActivity::class.java
                        )
                    )
                } else if (this.getUserLoginInfo()?.userInfo?.tags.isNullOrEmpty()) {
                    LabelActivity.start(
                        context = this@SplashActivity,
                        isCreate = true
                    )
                } else {
                    startActivity(Intent(this@SplashActivity, NewMainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    })
                }
            } else {
                if (GlobalConfig.isPrivacyAgree) {
                    startActivity(Intent(this@SplashActivity, LoginActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    })
                } else {
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            WelcomeActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        })
                }
            }
        }

    }

    /**
     * 如果这个activity不是新栈的根部, 并且打开这个activity的意图包含ACTION_MAIN和CATEGORY_LAUNCHER, 防止重复启动
     *
     * @return true:重复
     */
    private fun avoidLaunchAgain(): Boolean {
        val intent = intent
        // isTaskRoot is false when this activity sits above others in an existing task. A null
        // categories set counts as not a launcher intent, so only a MAIN plus LAUNCHER start is
        // finished.
        if (!isTaskRoot && intent != null) {
            val categories = intent.categories
            val action = intent.action
            if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
                return true
            }
        }
        return false
    }

}
