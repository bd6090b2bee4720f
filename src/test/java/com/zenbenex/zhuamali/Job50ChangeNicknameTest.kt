/*
 * Drives nickname editing under Robolectric. The first test finds the nickname row in
 * SettingActivity by its ids and opens SettingNickNameActivity from the recorded intent. It then
 * saves a name and checks the backend, UserInfoManager and the visible row. The second test opens
 * the edit page on its own, enters only spaces, and checks that the page stays open with nothing
 * stored.
 */
package com.zenbenex.zhuamali

import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.adapter.SettingAdapter
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.setting.view.SettingNickNameActivity
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 50: Settings → nickname row → type a name → finish: the backend and the stored login hold it, Settings shows it. */
@RunWith(RobolectricTestRunner::class)
class Job50ChangeNicknameTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun newNicknameIsSavedAndShownInSettings() {
        TestHost.start()
        val id = TestLogin.login().userInfo!!.id!!.toLong()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val rows = settings.viewBind.settingList
        // The row's position is looked up by id in the adapter's items, so it follows the list's
        // order rather than a fixed index.
        TestViews.row(rows, (rows.adapter as SettingAdapter).items.indexOfFirst { it.ids == R.id.setting_activity_item_nickname }).performClick()
        val open = shadowOf(settings).nextStartedActivity
        assertEquals(SettingNickNameActivity::class.java.name, open.component?.className)

        val edit = Robolectric.buildActivity(SettingNickNameActivity::class.java, open).setup().get()
        edit.viewBind.etEmail.setText("Mia")
        TestViews.tap(edit.findViewById(R.id.tv_right_text))
        TestHost.waitUntil("the screen to close") { edit.isFinishing }
        // By the time the page has finished, the save has reached both the backend and the local
        // login.
        assertEquals("Mia", BackendServer.state.users[id]!!.nickname)
        assertEquals("Mia", UserInfoManager.getUserInfo()?.nickname)
        // Polls the visible rows because Settings updates after the edit page closes; any child
        // whose right text equals the new name passes.
        TestHost.waitUntil("the nickname row") {
            (0 until rows.childCount).any { rows.getChildAt(it).findViewById<TextView>(R.id.tv_right_text)?.text == "Mia" }
        }
    }

    @Test
    fun blankNicknameIsRefusedAndNothingSent() {
        TestHost.start()
        val id = TestLogin.login().userInfo!!.id!!.toLong()
        val edit = Robolectric.buildActivity(SettingNickNameActivity::class.java).setup().get()
        // Only spaces, so a check that trims the text sees it as empty.
        edit.viewBind.etEmail.setText("   ")
        TestViews.tap(edit.findViewById(R.id.tv_right_text))
        TestHost.waitUntil("the toast") { TestViews.toast() == edit.getString(R.string.edit_nickname_error_null) }
        assertFalse(edit.isFinishing)
        // A null nickname shows that no update reached the backend, since the login in this test
        // sets none.
        assertNull(BackendServer.state.users[id]!!.nickname)
    }
}
