/*
 * Runs sign-out from SettingActivity. The sign-out row opens a confirmation dialog, and its
 * positive button signs out. The test then checks the started welcome screen, the cleared login,
 * the privacy flag and the backend's token set.
 */
package com.zenbenex.zhuamali

import android.view.View
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.adapter.SettingAdapter
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 55: Settings → sign out → confirm: the backend drops the token, the login is cleared, WelcomeActivity opens. */
@RunWith(RobolectricTestRunner::class)
class Job55SignOutTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun signOutClearsLoginAndOpensWelcome() {
        TestHost.start()
        val token = TestLogin.login().token!!
        // The flag is set to true first, so the later assertFalse shows that sign-out clears it
        // rather than it never having been set.
        GlobalConfig.isPrivacyAgree = true
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val rows = settings.viewBind.settingList
        TestViews.row(rows, (rows.adapter as SettingAdapter).items.indexOfFirst { it.ids == R.id.setting_activity_item_sign_out }).performClick()
        // In the sign-out dialog, the positive button confirms the sign-out.
        TestViews.dialog(settings).findViewById<View>(R.id.common_dialog_positive).performClick()

        // TestHost.started takes a label, as waitUntil does, and supplies the intent of the
        // activity that settings launched.
        assertEquals(WelcomeActivity::class.java.name, TestHost.started(settings, "the welcome screen").component?.className)
        assertFalse(UserInfoManager.isLogin())
        assertFalse(GlobalConfig.isPrivacyAgree)
        assertFalse(token in BackendServer.state.tokens)
    }
}
