/*
 * One test walks a logged-in user's app start through SplashActivity into the Rong IM client. It
 * clears the saved IM token, launches the splash with a launcher intent, and polls until a token
 * is stored and RongCoreClient reports CONNECTED as that user. It then collects
 * IMManager.obMessage for a second backend user on the main dispatcher. Next it injects a text
 * message from that user through ImHub and expects exactly one UiMessage carrying the sent text.
 */
package com.zenbenex.zhuamali

import android.content.Intent
import android.os.Looper
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.manager.IMManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.splash.view.SplashActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import dramaly.backend.BackendServer
import imhub.ImHub
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.message.TextMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 8: a logged-in user's app start fetches an IM token from the backend, connects the IM client with it, and hands the
 * messages other users send on to the app's message flow.
 */
@RunWith(RobolectricTestRunner::class)
class Job08ImSessionTest {

    @After
    fun settle() = TestHost.settle()

    @Test
    fun startConnectsWithBackendTokenAndReceivesMessages() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val me = TestLogin.login().userInfo!!.id!!
        // With the saved token cleared, a non-empty IMToken later can only come from a fetch
        // during this start.
        UserInfoManager.saveIMToken(null)
        GlobalConfig.isPrivacyAgree = true
        // The second user serves only as the sender, so its token is ignored.
        val (_, friendId) = BackendServer.login("13900000002")

        // The launcher action and category match the intent a home screen sends.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        TestHost.waitUntil("the IM connection with the backend's token") {
            !UserInfoManager.IMToken.isNullOrEmpty() && RongCoreClient.getInstance().currentConnectionStatus == ConnectionStatus.CONNECTED
        }
        // The client must be connected as the logged-in user's id.
        assertEquals(me, RongCoreClient.getInstance().currentUserId)

        val received = mutableListOf<UiMessage>()
        // The main looper is drained right after launch so the collector is running before the
        // message is sent.
        CoroutineScope(Dispatchers.Main).launch { IMManager.obMessage(friendId.toString()).collect { received += it } }
        shadowOf(Looper.getMainLooper()).idle()
        // Sent from the friend in a private conversation to me, as a text message whose JSON
        // content is read back as a TextMessage below.
        ImHub.sendMessage(friendId.toString(), ConversationType.PRIVATE, me, "RC:TxtMsg", """{"content":"hello"}""")
        TestHost.waitUntil("the message") { received.isNotEmpty() }
        // single() also fails if the message arrived more than once.
        assertEquals("hello", (received.single().message.content as TextMessage).content)
    }
}
