/*
 * Two Robolectric tests drive the first-nickname screen against the test backend. Each starts the
 * host, drains the main looper, logs in through TestLogin, builds InitSettingNickNameActivity and
 * taps send. The first test checks the started intent, the backend's user record and the user
 * stored by UserInfoManager. The second checks that a blank name leaves the backend nickname null
 * and starts no screen.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.view.InitSettingNickNameActivity
import com.zenbenex.zhuamali.setting.view.LabelActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 6: the new user types a first nickname and sends it: the backend and the stored login hold it, tag picking opens. */
@RunWith(RobolectricTestRunner::class)
class Job06FirstNicknameTest {

    @After
    fun settle() = TestHost.settle()

    @Test
    fun nicknameIsSavedAndTagsOpen() {
        TestHost.start()
        // Runs any main-looper tasks queued during start before the login is made.
        shadowOf(Looper.getMainLooper()).idle()
        val id = TestLogin.login().userInfo!!.id!!.toLong()
        GlobalConfig.isPrivacyAgree = true
        val screen = Robolectric.buildActivity(InitSettingNickNameActivity::class.java).setup().get()

        screen.viewBind.etName.setText("Mia")
        // TestHost.started waits for the activity this tap starts and returns its intent.
        TestViews.tap(screen.viewBind.tvSend)
        val next = TestHost.started(screen, "the tags screen")
        assertEquals(LabelActivity::class.java.name, next.component?.className)
        // The tags screen is told it runs in create mode, the same extra Job07 sets when it opens
        // LabelActivity for onboarding.
        assertTrue(next.getBooleanExtra(LabelActivity.CREATE_KEY, false))
        assertEquals("Mia", BackendServer.state.users[id]!!.nickname)
        // The stored login must change as well, not just the backend record.
        assertEquals("Mia", UserInfoManager.getUserInfo()?.nickname)
    }

    @Test
    fun blankNicknameIsNotSent() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val id = TestLogin.login().userInfo!!.id!!.toLong()
        val screen = Robolectric.buildActivity(InitSettingNickNameActivity::class.java).setup().get()

        // Three spaces count as blank, so the screen shows the empty-name toast instead of
        // sending.
        screen.viewBind.etName.setText("   ")
        TestViews.tap(screen.viewBind.tvSend)
        TestHost.waitUntil("the error toast") { TestViews.toast() == screen.getString(R.string.edit_nickname_error_null) }
        // A fresh login has no nickname, so a null here shows that no update reached the backend.
        assertNull(BackendServer.state.users[id]!!.nickname)
        // No screen was started, so onboarding stays on the nickname step.
        assertNull(shadowOf(screen).peekNextStartedActivity())
    }
}
