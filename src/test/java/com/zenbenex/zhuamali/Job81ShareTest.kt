package com.zenbenex.zhuamali

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import com.zenbenex.zhuamali.friend.view.AddFriendActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 81: the share panel of the add-friend page asks the backend for the user's invite link (getShareLink) and
 * copies it or hands it to the system share sheet; the WeChat entries show only when WeChat is installed.
 */
@RunWith(RobolectricTestRunner::class)
class Job81ShareTest {

    @After
    fun settle() = TestHost.settle()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun addFriendPage(): AddFriendActivity {
        val page = Robolectric.buildActivity(AddFriendActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps come later than the click guard
        return page
    }

    @Test
    fun copyLinkAndShareMore() {
        TestHost.start()
        val me = TestLogin.completeProfile(TestLogin.login())
        val page = addFriendPage()
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_save_wechat).visibility)

        page.findViewById<View>(R.id.ll_copy_link).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        TestHost.waitUntil("the copied link") { clipboard.primaryClip != null }
        val link = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // The link is the user's invitation: the backend knows its code and who sent it.
        val info = TestLogin.call(me.token!!, "GET", "dramaly/user/invite/info?short=" + Uri.parse(link).getQueryParameter("short"))!!.asJsonObject
        assertEquals("user", info["share_type"].asString)
        assertEquals(me.userInfo!!.id, info["inviter"].asJsonObject["user_id"].asString)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.findViewById<View>(R.id.ll_save_more).performClick()
        val sheet = TestHost.started(app, "the share sheet")
        assertEquals(Intent.ACTION_CHOOSER, sheet.action)
        val send = sheet.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Mali invites you to Zhuamali: $link", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun weChatEntriesShowWhenWeChatIsInstalled() {
        TestHost.start()
        TestLogin.completeProfile(TestLogin.login())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val page = addFriendPage()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_save_wechat).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_save_firend_square).visibility)
    }
}
