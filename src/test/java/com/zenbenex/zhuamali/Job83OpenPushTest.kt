package com.zenbenex.zhuamali

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.conversation.activity.GroupConversationActivity
import com.zenbenex.zhuamali.main.CreateOrUpdateAvatarActivity
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.push.PushMessageActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import dramaly.backend.BackendServer
import imhub.ImHub
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.MessagePushConfig
import io.rong.push.PushType
import io.rong.push.RongPushClient
import io.rong.push.notification.PushNotificationMessage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 83: a SYSTEM message that arrives while the app is in the background shows a notification opening
 * PushMessageActivity with the push body; the page checks the profile and hands the body to IMManager.handlePushData
 * (chat, web page); a vendor push click goes the same way through the push listener.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class Job83OpenPushTest {

    @After
    fun settle() = TestHost.settle()

    private val app get() = RuntimeEnvironment.getApplication()
    private fun body(scheme: String, url: String? = null) =
        JSONObject().put("scheme", scheme).apply { if (url != null) put("ext", JSONObject().put("url", url)) }.toString()

    private fun systemMessage(to: String, body: String) = ImHub.sendMessage("system_user", ConversationType.SYSTEM, to, "RC:TxtMsg",
        JSONObject().put("content", "Pal is waiting").put("extra", body).toString(),
        MessagePushConfig.Builder().setPushTitle("Dramaly").setPushContent("Pal is waiting").build())

    private fun openPush(body: String?): PushMessageActivity =
        Robolectric.buildActivity(PushMessageActivity::class.java, Intent(app, PushMessageActivity::class.java).putExtra("body", body)).setup().get()

    /**
     * The IM kit of this test's app: set up at start when the consent is stored (as the first test leaves it), else
     * once the user agrees. The IM test runs first: the apps of earlier tests in the same JVM keep listening to the
     * app's flows (consent, login state) and would take those events.
     */
    private fun agreePrivacy() {
        if (!GlobalConfig.isPrivacyAgree) {
            shadowOf(Looper.getMainLooper()).idle()
            GlobalConfig.isPrivacyAgree = true
        }
        TestHost.waitUntil("the IM set-up") { RongCoreClient.getContext() === app }
    }

    @Test
    fun test1BackgroundSystemPushOpensTheChat() {
        TestHost.start()
        agreePrivacy()
        val me = TestLogin.completeProfile(TestLogin.login("13800000001"))
        val myId = me.userInfo!!.id!!
        val (palToken, palId) = BackendServer.login("13800000002")
        TestLogin.befriend(me.token!!, myId.toLong(), palToken, palId)
        val home = Robolectric.buildActivity(NewMainActivity::class.java).setup()
        TestHost.waitUntil("the IM connection") { RongCoreClient.getInstance().currentUserId == myId }
        val notices = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val scheme = "zhuamali://privatechat?target_id_key=$palId&target_name_key=Pal&conversation_type_key=1"

        // The device's foreground state, which ProcessLifecycleOwner keeps for the first test's app only.
        AppStateObservable.isAppForeground = true
        systemMessage(myId, body(scheme)) // in the foreground: swallowed
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notices.allNotifications.size)

        home.pause().stop()
        AppStateObservable.isAppForeground = false
        systemMessage(myId, body(scheme))
        TestHost.waitUntil("the notification") { notices.allNotifications.isNotEmpty() }
        val open = shadowOf(notices.allNotifications.single().contentIntent).savedIntent
        assertEquals(PushMessageActivity::class.java.name, open.component?.className)
        openPush(open.getStringExtra("body"))
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(palId.toString(), chat.getStringExtra("target_id_key"))
    }

    @Test
    fun test3UnfinishedProfileGoesToAvatarAndWebPushOpensThePage() {
        TestHost.start()
        GlobalConfig.isPrivacyAgree = true
        val me = TestLogin.login()
        openPush(body("zhuamali://webview", "https://example.com/news"))
        assertEquals(CreateOrUpdateAvatarActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        TestLogin.completeProfile(me)
        openPush(body("zhuamali://webview", "https://example.com/news"))
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals("https://example.com/news", page.getStringExtra("url"))
    }

    @Test
    fun test2VendorPushClickOpensTheGroupChat() {
        TestHost.start()
        agreePrivacy()
        TestLogin.completeProfile(TestLogin.login())
        Robolectric.buildActivity(NewMainActivity::class.java).setup()
        val push = PushNotificationMessage("2001", "Team", "Pal: hi",
            body("zhuamali://groupchat?target_id_key=2001&target_name_key=Team&conversation_type_key=3"))
        assertTrue(RongPushClient.getPushEventListener().onNotificationMessageClicked(app, PushType.RONG, push))
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(GroupConversationActivity::class.java.name, chat.component?.className)
        assertEquals("2001", chat.getStringExtra("target_id_key"))
    }
}
