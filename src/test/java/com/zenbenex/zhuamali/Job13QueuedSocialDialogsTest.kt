package com.zenbenex.zhuamali

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.friend.view.AddFriendActivity
import com.zenbenex.zhuamali.http.model.response.LoginInfo
import com.zenbenex.zhuamali.main.bean.FriendApplyBean
import com.zenbenex.zhuamali.manager.NotificationManager
import com.zenbenex.zhuamali.utils.DialogQueueManager
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 13: a friend request that reaches the main screen pops up as a dialog; accepting it answers the request at the
 * backend and opens the chat. More than three pending notices come as one merged dialog that leads to the requests centre.
 */
@RunWith(RobolectricTestRunner::class)
class Job13QueuedSocialDialogsTest {

    @After
    fun settle() = TestHost.settle()

    private fun logIn(): LoginInfo {
        TestChat.fresh()
        DialogQueueManager.clear()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return TestLogin.completeProfile(TestLogin.login("13800000001"))
    }

    /** A new user named [name] who asks me to be friends. */
    private fun asks(myId: Long, phone: String, name: String): Long {
        val (token, id) = BackendServer.login(phone)
        TestLogin.call(token, "POST", "dramaly/user/base", """{"nickname":"$name"}""")
        TestLogin.call(token, "POST", "dramaly/user/friends/apply", """{"friend_id":$myId,"apply_remark":"hi from $name"}""")
        return id
    }

    @Test
    fun friendRequestDialogAcceptsAndOpensChat() {
        val myId = logIn().userInfo!!.id!!.toLong()
        val home = TestChat.home()
        val palId = asks(myId, "13800000002", "Pal")

        val dialog = TestViews.dialog(home)
        assertEquals("Pal", dialog.findViewById<TextView>(R.id.common_dialog_title).text.toString())
        assertEquals("hi from Pal", dialog.findViewById<TextView>(R.id.common_dialog_content3).text.toString())
        TestViews.tap(dialog.findViewById<View>(R.id.common_dialog_positive))
        val chat = TestHost.started(home, "the chat")
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(palId.toString(), chat.getStringExtra("target_id_key"))
        assertTrue(synchronized(BackendServer.state) { BackendServer.state.isFriend(myId, palId) })
    }

    @Test
    fun manyPendingNoticesMergeIntoOneDialog() {
        val myId = logIn().userInfo!!.id!!.toLong()
        val home = TestChat.home()
        // Off the home tab the notices wait; back on it, the four come as one merged dialog.
        TestViews.tap(home.viewBind.markLayout)
        (2..5).forEach { asks(myId, "1380000000$it", "Pal$it") }
        TestHost.waitUntil("the notices pending") { NotificationManager.notifyList.size == 4 }
        assertNull(home.supportFragmentManager.findFragmentByTag("CommonDialog"))

        TestViews.tap(home.viewBind.rlHome)
        val dialog = TestViews.dialog(home)
        assertEquals(home.getString(R.string.check), dialog.findViewById<TextView>(R.id.common_dialog_positive).text.toString())
        assertTrue(dialog.findViewById<View>(R.id.iv_close).hasOnClickListeners())
        TestHost.waitUntil("the notices read") { synchronized(BackendServer.state) { BackendServer.state.comms.all { it.read == 1 } } }
        TestViews.tap(dialog.findViewById<View>(R.id.common_dialog_positive))
        assertEquals(AddFriendActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun acceptingOneRequestKeepsTheOthersQueued() {
        val myId = logIn().userInfo!!.id!!.toLong()
        val main = TestChat.homeController()
        asks(myId, "13800000002", "Kai")
        val kai = TestViews.dialog(main.get())
        // Lena asks while I am away with Kai's request on screen; back in the app, hers queues behind it.
        main.pause()
        asks(myId, "13800000003", "Lena")
        TestHost.waitUntil("Lena's notice") { NotificationManager.notifyList.any { (it as? FriendApplyBean)?.sendName == "Lena" } }
        main.resume()
        TestViews.tap(kai.findViewById<View>(R.id.common_dialog_positive))
        TestHost.started(main.get(), "the chat with Kai")
        TestHost.waitUntil("Lena's request") { TestViews.dialog(main.get()).findViewById<TextView>(R.id.common_dialog_title).text.toString() == "Lena" }
        // Hers accepted too, so no dialog of this test stays open for the next.
        TestViews.tap(TestViews.dialog(main.get()).findViewById<View>(R.id.common_dialog_positive))
        TestHost.started(main.get(), "the chat with Lena")
    }
}
