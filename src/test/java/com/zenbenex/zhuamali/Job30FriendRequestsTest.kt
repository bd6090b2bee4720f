package com.zenbenex.zhuamali

import android.Manifest
import android.os.Looper
import android.view.View
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.friend.adapter.AddFriendAdapter
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.friend.view.AddFriendActivity
import com.zenbenex.zhuamali.qrcode.ScanActivity
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 30: the friend requests centre lists the requests the user got, clears their unread count, and accepting one
 * makes the two friends (backend and local cache) and opens the private chat; the scan icon opens the scanner.
 */
@RunWith(RobolectricTestRunner::class)
class Job30FriendRequestsTest {

    @Test
    fun acceptRequestBefriendsAndOpensChat() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        val myId = me.userInfo!!.id!!.toLong()
        val (palToken, palId) = BackendServer.login("13800000002")
        TestLogin.call(palToken, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
        TestLogin.call(palToken, "POST", "dramaly/user/friends/apply", """{"friend_id":$myId,"apply_remark":"hello"}""")

        val centre = Robolectric.buildActivity(AddFriendActivity::class.java).setup().get()
        val rv = centre.viewBind.rootRecyclerView
        fun invites() = (rv.adapter as AddFriendAdapter).items.filter { it.messageType == AddFriendActivity.MESSAGE_TYPE_FRIEND_INVITE }
        TestHost.waitUntil("the request row") { invites().size == 1 }
        assertEquals(palId.toString(), invites()[0].sendUser?.userId.toString())
        TestHost.waitUntil("the unread cleared") { synchronized(BackendServer.state) { BackendServer.state.comms.all { it.read == 1 } } }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_add_friend).performClick()
        val chat = TestHost.started(centre, "the chat")
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(palId.toString(), chat.getStringExtra("target_id_key"))
        assertTrue(synchronized(BackendServer.state) { BackendServer.state.isFriend(myId, palId) })
        TestHost.waitUntil("the friend in the local cache") { friendRelationManager.isFriend(palId) }
        TestHost.waitUntil("the row gone") { invites().isEmpty() }

        shadowOf(centre.application).grantPermissions(Manifest.permission.CAMERA)
        centre.ivFinish!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ScanActivity::class.java.name, shadowOf(centre).nextStartedActivity.component?.className)
    }
}
