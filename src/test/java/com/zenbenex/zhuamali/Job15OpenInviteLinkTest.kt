/*
 * Drives invite links end to end under Robolectric. logIn signs in the device user with a
 * completed profile, registers a second "pal" account at the in-process backend and names it. open
 * puts the link on the clipboard, runs DispatchLinkActivity with an ACTION_VIEW intent, follows
 * the intent it starts into NewMainActivity, and waits for the clipboard to be emptied. Each test
 * fetches an invite code as the pal, for his user card or for a group, and checks where the main
 * screen leads. palToken and palId stay empty and zero until logIn fills them, so every test calls
 * logIn first.
 */
package com.zenbenex.zhuamali

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.utils.DialogQueueManager
import com.zenbenex.zhuamali.utils.GlobalConfig
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 15: a zhuamali://invite?short=… link goes through DispatchLinkActivity to the main screen, which looks the
 * code up (getInviteInfo): a user's card opens the profile, a group's invitation asks to join and joining opens the
 * group chat; the clipboard the link came from is cleared.
 */
@RunWith(RobolectricTestRunner::class)
class Job15OpenInviteLinkTest {
    /**
     * A getter rather than a stored value, so each use reads the application of the test now
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set together with palId from the pair BackendServer.login returns; the pal only exists at
     * the backend, never on the device.
     */
    private var palToken = ""
    private var palId = 0L

    @After
    fun settle() = TestHost.settle()

    private fun logIn() {
        TestHost.start()
        // The dialog queue is emptied and the main looper drained before sign-in, so work posted
        // earlier has run before the flows under test start.
        DialogQueueManager.clear()
        shadowOf(Looper.getMainLooper()).idle()
        // Privacy consent and the notification permission are set before any activity is built.
        GlobalConfig.isPrivacyAgree = true
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        TestLogin.completeProfile(TestLogin.login("13800000001"))
        BackendServer.login("13800000002").let { (t, id) -> palToken = t; palId = id }
        // The pal's nickname is set through his own token, so the backend has a name for him.
        TestLogin.call(palToken, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
    }

    /** The link (copied as text, then opened) goes through DispatchLinkActivity to the main screen. */
    private fun open(short: String): NewMainActivity {
        val link = Uri.parse("zhuamali://invite?short=$short")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The link text is put on the clipboard first, so the wait below can see the app empty it.
        clipboard.setPrimaryClip(ClipData.newPlainText("", link.toString()))
        val dispatch = Robolectric.buildActivity(DispatchLinkActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        // nextStartedActivity removes the intent it returns; if none was started, or it has no
        // component, the assertion fails.
        val toMain = shadowOf(dispatch).nextStartedActivity
        assertEquals(NewMainActivity::class.java.name, toMain.component?.className)
        // Main is built from that exact intent, so it receives the link data DispatchLinkActivity
        // passed on.
        val main = Robolectric.buildActivity(NewMainActivity::class.java, toMain).setup().get()
        // Passes when there is no clip, no first item, or empty text.
        TestHost.waitUntil("the clipboard cleared") { clipboard.primaryClip?.getItemAt(0)?.text.isNullOrEmpty() }
        return main
    }

    @Test
    fun userCardLinkOpensTheProfile() {
        logIn()
        // The !! makes the test fail at once if the backend call returns null.
        val short = TestLogin.call(palToken, "GET", "dramaly/user/share/link?scene=user")!!.asJsonObject["invite_code"].asString
        val main = open(short)
        // peek leaves the intent in place so the wait can poll; nextStartedActivity then takes it.
        // The default 0 cannot equal a real palId.
        TestHost.waitUntil("the profile") { shadowOf(main).peekNextStartedActivity()?.component?.className == ProfileInfoActivity::class.java.name }
        assertEquals(palId, shadowOf(main).nextStartedActivity.getLongExtra("user_id", 0))
    }

    @Test
    fun groupLinkAsksToJoinAndOpensTheChat() {
        logIn()
        // The returned conver_id is used twice: in the share link and in the final joined-chat
        // check.
        val convId = TestLogin.call(palToken, "POST", "dramaly/groups/create", """{"group_name":"Team"}""")!!.asJsonObject["conver_id"].asString
        val short = TestLogin.call(palToken, "GET", "dramaly/user/share/link?scene=group&conv_id=$convId")!!.asJsonObject["invite_code"].asString
        val main = open(short)
        val dialog = TestViews.dialog(main)
        assertEquals("Team", dialog.findViewById<TextView>(R.id.common_dialog_group_name).text.toString())
        // Tapping the positive button joins; assertJoinedGroupChat then checks the result against
        // the pal's group.
        TestViews.tap(dialog.findViewById<View>(R.id.common_dialog_positive))
        TestChat.assertJoinedGroupChat(main, convId, palToken)
    }
}
