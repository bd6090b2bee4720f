/*
 * Each test builds DispatchLinkActivity from the same intent with dispatch() and reads the
 * shadow's started-activity queue to see where the link went. When an editor is open underneath,
 * the looper is idled first so the deferred dialog appears; the tests then check that nothing has
 * started yet and that the CommonDialog fragment is present.
 */
package com.zenbenex.zhuamali

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.TestChat.chat
import com.zenbenex.zhuamali.main.CreateOrUpdateAvatarActivity
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.splash.view.SplashActivity
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity
import com.zenbenex.zhuamali.widget.CommonDialog
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 82: an outside link opens DispatchLinkActivity, which sends a logged-out user to the welcome page, an
 * unfinished profile to the splash page, and otherwise hands the link (extras and URI under "data") to the main page,
 * asking first when an editor is open underneath.
 */
@RunWith(RobolectricTestRunner::class)
class Job82DispatchLinkTest {

    @After
    fun settle() = TestHost.settle()

    /**
     * Shared by every test and compared against the main page's "data" extra; Uri equality
     * compares the string form.
     */
    private val link = Uri.parse("dramaly://open?type=chat")

    private fun dispatch(): DispatchLinkActivity {
        // The URI plus one extra, so the tests can check that both the data and the extras reach
        // the main page.
        val intent = Intent(RuntimeEnvironment.getApplication(), DispatchLinkActivity::class.java)
            .setData(link).putExtra("target_id_key", "1001")
        // setup() runs create, start and resume, so any routing done in those steps has already
        // happened when the page is returned.
        return Robolectric.buildActivity(DispatchLinkActivity::class.java, intent).setup().get()
    }

    /**
     * Yields null when nothing was started; nextStartedActivity removes the intent from the queue,
     * so each dispatch() is checked once.
     */
    private fun next(page: DispatchLinkActivity) = shadowOf(page).nextStartedActivity?.component?.className

    @Test
    fun linkGoesToMainWithItsData() {
        TestHost.start()
        TestLogin.completeProfile(TestLogin.login())
        val page = dispatch()
        val main = shadowOf(page).nextStartedActivity
        assertEquals(NewMainActivity::class.java.name, main.component?.className)
        assertEquals(link, main.getParcelableExtra<Uri>("data"))
        assertEquals("1001", main.getStringExtra("target_id_key"))
        // The dispatch page closes itself after handing the link on.
        assertTrue(page.isFinishing)
    }

    @Test
    fun loggedOutGoesToWelcomeAndUnfinishedProfileToSplash() {
        TestHost.start()
        UserInfoManager.logout()
        assertEquals(WelcomeActivity::class.java.name, next(dispatch()))
        // Logged in but with no completed profile, which is the case that routes to the splash
        // page.
        TestLogin.login()
        assertEquals(SplashActivity::class.java.name, next(dispatch()))
    }

    @Test
    fun openEditorAsksBeforeLeaving() {
        TestHost.start()
        TestLogin.completeProfile(TestLogin.login())
        // This editor stays alive underneath, which is what makes the dispatch page ask first.
        Robolectric.buildActivity(CreateOrUpdateAvatarActivity::class.java).setup()
        val page = dispatch()
        shadowOf(Looper.getMainLooper()).idle()
        // peek does not consume the queue; null here means the routing is held back until the
        // dialog is answered.
        assertNull(shadowOf(page).peekNextStartedActivity())
        val dialog = page.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog
        assertEquals(page.getString(R.string.diaptch_intercept_avatar_content),
            dialog.bindView!!.findViewById<TextView>(R.id.common_dialog_content).text.toString())
        // The negative button is the one that goes ahead: after the click, the main page starts
        // with the same link.
        dialog.bindView!!.findViewById<View>(R.id.common_dialog_negative).performClick()
        val main = shadowOf(page).nextStartedActivity
        assertEquals(NewMainActivity::class.java.name, main.component?.className)
        assertEquals(link, main.getParcelableExtra<Uri>("data"))
    }

    @Test
    fun openStickerBoardInAnotherChatAsksBeforeLeaving() {
        val p = TestChat.pals()
        TestLogin.completeProfile(p.me)
        val chat = TestChat.open(TestChat.home(), p.pal, ConversationType.PRIVATE)
        // The open sticker board in a chat with Pal plays the part of the open editor.
        chat.chat().showSticker()
        val page = dispatch()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(page).peekNextStartedActivity())
        assertTrue(page.supportFragmentManager.findFragmentByTag("CommonDialog") is CommonDialog)
    }
}
