/*
 * Runs account deletion twice from the same SettingActivity row. The first time, the dialog's
 * positive button keeps the account. The second time, its negative button deletes the account.
 * Each outcome is checked against the backend's user record and UserInfoManager.
 */
package com.zenbenex.zhuamali

import android.view.View
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.adapter.SettingAdapter
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 56: Settings → delete account asks first; "think about it" keeps everything, "continue" has the backend
 * destroy the account, and the app logs out to the welcome screen.
 */
@RunWith(RobolectricTestRunner::class)
class Job56DeleteAccountTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun deleteAccountAfterConfirmation() {
        TestHost.start()
        val id = TestLogin.login().userInfo!!.id!!.toLong()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val rows = settings.viewBind.settingList
        val row = (rows.adapter as SettingAdapter).items.indexOfFirst { it.ids == R.id.setting_activity_item_write_off }

        TestViews.row(rows, row).performClick()
        // Positive and negative are swapped compared with the sign-out confirmation, so backing
        // out here uses the positive id.
        TestViews.dialog(settings).findViewById<View>(R.id.common_dialog_positive).performClick()  // think about it
        // The row is tapped again only once the dialog tagged CommonDialog is gone, so the second
        // tap opens a fresh dialog instead of finding the old one.
        TestHost.waitUntil("the dialog to close") { settings.supportFragmentManager.findFragmentByTag("CommonDialog") == null }
        assertFalse(BackendServer.state.users[id]!!.destroyed)
        assertTrue(UserInfoManager.isLogin())

        TestViews.row(rows, row).performClick()
        TestViews.dialog(settings).findViewById<View>(R.id.common_dialog_negative).performClick()  // continue
        assertEquals(WelcomeActivity::class.java.name, TestHost.started(settings, "the welcome screen").component?.className)
        assertTrue(BackendServer.state.users[id]!!.destroyed)
        // Deletion clears the stored login info entirely, not only the login state.
        assertNull(UserInfoManager.getUserLoginInfo())
    }
}
