/*
 * Exercises the friend requests centre, AddFriendActivity, whose AddFriendAdapter mixes title rows
 * with friend invite rows. Each test logs me in, logs other users straight into BackendServer, has
 * them apply through the API, then builds the activity and polls until the invite rows load.
 * Accepting is a tap on a row's iv_add_friend, which starts a ConversationActivity with the
 * sender, makes the two friends at the backend and in friendRelationManager, and drops the row.
 * Other tests cover accepts racing each other, a double tap, a refresh that finds nothing, and the
 * scan icon opening ScanActivity.
 */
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
import org.junit.After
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
    @After
    fun settle() = TestHost.settle()

    @Test
    fun acceptRequestBefriendsAndOpensChat() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        // My numeric id is needed in the apply body and again for the backend friendship check.
        val myId = me.userInfo!!.id!!.toLong()
        // The second user logs in directly at the backend, which returns a token for API calls and
        // the user's id.
        val (palToken, palId) = BackendServer.login("13800000002")
        TestLogin.call(palToken, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
        TestLogin.call(palToken, "POST", "dramaly/user/friends/apply", """{"friend_id":$myId,"apply_remark":"hello"}""")

        val centre = Robolectric.buildActivity(AddFriendActivity::class.java).setup().get()
        val rv = centre.viewBind.rootRecyclerView
        // A local function, so every call reads the adapter's current items; title rows are
        // filtered out.
        fun invites() = (rv.adapter as AddFriendAdapter).items.filter { it.messageType == AddFriendActivity.MESSAGE_TYPE_FRIEND_INVITE }
        TestHost.waitUntil("the request row") { invites().size == 1 }
        assertEquals(palId.toString(), invites()[0].sendUser?.userId.toString())
        // Opening the centre must leave every stored entry at the backend with read set to 1.
        TestHost.waitUntil("the unread cleared") { synchronized(BackendServer.state) { BackendServer.state.comms.all { it.read == 1 } } }

        // Advancing the main looper by a second lets delayed main-thread work from loading run
        // before the rows are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The list is measured and laid out by hand at 1080 by 1920 so that
        // findViewHolderForAdapterPosition can return a holder.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        // Position 1 is the invite row after the title at position 0; !! fails if that row was not
        // laid out.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_add_friend).performClick()
        val chat = TestHost.started(centre, "the chat")
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(palId.toString(), chat.getStringExtra("target_id_key"))
        // This check runs after the chat intent, so the backend friendship must already exist by
        // then.
        assertTrue(synchronized(BackendServer.state) { BackendServer.state.isFriend(myId, palId) })
        TestHost.waitUntil("the friend in the local cache") { friendRelationManager.isFriend(palId) }
        TestHost.waitUntil("the row gone") { invites().isEmpty() }

        shadowOf(centre.application).grantPermissions(Manifest.permission.CAMERA)
        centre.ivFinish!!.performClick()
        // Idling the main looper lets the click's activity start be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ScanActivity::class.java.name, shadowOf(centre).nextStartedActivity.component?.className)
    }

    /** Two people ask me; I have already befriended the second (its row says so), and the first asks first. */
    private fun twoRequests(befriendSecond: Boolean): Triple<Long, Long, Long> {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        val myId = me.userInfo!!.id!!.toLong()
        val (palToken, palId) = BackendServer.login("13800000002")
        TestLogin.call(palToken, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
        TestLogin.call(palToken, "POST", "dramaly/user/friends/apply", """{"friend_id":$myId}""")
        // A short sleep gives the two requests different times, so their order in the list is
        // fixed.
        Thread.sleep(20) // the second request is the newer one, listed first
        val (kitToken, kitId) = BackendServer.login("13800000003")
        TestLogin.call(kitToken, "POST", "dramaly/user/base", """{"nickname":"Kit"}""")
        TestLogin.call(kitToken, "POST", "dramaly/user/friends/apply", """{"friend_id":$myId}""")
        // Sent with my token, this reverse apply is how the setup makes Kit my friend before the
        // centre opens.
        if (befriendSecond) TestLogin.call(me.token!!, "POST", "dramaly/user/friends/apply", """{"friend_id":$kitId}""")
        return Triple(myId, palId, kitId)
    }

    @Test
    fun acceptOneThenTapAnAlreadyFriendRowBeforeTheReplyDropsBothRows() {
        val (myId, palId, kitId) = twoRequests(befriendSecond = true)
        val centre = Robolectric.buildActivity(AddFriendActivity::class.java).setup().get()
        val rv = centre.viewBind.rootRecyclerView
        val adapter = rv.adapter as AddFriendAdapter
        fun invites() = adapter.items.filter { it.messageType == AddFriendActivity.MESSAGE_TYPE_FRIEND_INVITE }
        TestHost.waitUntil("the two request rows") { invites().size == 2 }
        // The newer request is listed first, so Kit's row is at position 1 and Pal's at position
        // 2.
        assertEquals(listOf(kitId, palId).map { it.toString() }, invites().map { it.sendUser?.userId.toString() })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Accept Pal (row 2), then, before the server answers, tap Kit's row (row 1), who is already my friend.
        TestViews.row(rv, 2).findViewById<View>(R.id.iv_add_friend).performClick()
        TestViews.row(rv, 1).findViewById<View>(R.id.iv_add_friend).performClick()
        // Right after both taps, before any reply, only Pal's row is left: Kit's row goes at once,
        // while Pal's waits for the server.
        assertEquals(listOf(palId.toString()), invites().map { it.sendUser?.userId.toString() })

        // The chat that opens is the one with Pal, from the accepted request.
        val chat = TestHost.started(centre, "the chat with Pal")
        assertEquals(palId.toString(), chat.getStringExtra("target_id_key"))
        assertTrue(synchronized(BackendServer.state) { BackendServer.state.isFriend(myId, palId) })
        // Once Pal's accept lands, the adapter is empty, the title row included.
        TestHost.waitUntil("both rows and their header gone") { adapter.items.isEmpty() }
    }

    @Test
    fun doubleTapOnAcceptRemovesOnlyThatRow() {
        val (_, palId, kitId) = twoRequests(befriendSecond = false)
        val centre = Robolectric.buildActivity(AddFriendActivity::class.java).setup().get()
        val rv = centre.viewBind.rootRecyclerView
        val adapter = rv.adapter as AddFriendAdapter
        fun invites() = adapter.items.filter { it.messageType == AddFriendActivity.MESSAGE_TYPE_FRIEND_INVITE }
        TestHost.waitUntil("the two request rows") { invites().size == 2 }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Two quick taps on Kit's accept (row 1): two requests go out before the first answer lands.
        val accept = TestViews.row(rv, 1).findViewById<View>(R.id.iv_add_friend)
        accept.performClick()
        accept.performClick()
        // Each tap sent its own accept, and each opens a chat with Kit, so two intents are read in
        // turn.
        assertEquals(kitId.toString(), TestHost.started(centre, "the chat").getStringExtra("target_id_key"))
        assertEquals(kitId.toString(), TestHost.started(centre, "the chat again").getStringExtra("target_id_key"))
        // All pending work is settled before the check that the two replies removed only Kit's
        // row.
        TestHost.settle()
        assertEquals(listOf(palId.toString()), invites().map { it.sendUser?.userId.toString() })
        // The title row stays first because Pal's request is still listed.
        assertEquals(AddFriendActivity.MESSAGE_TYPE_TITLE, adapter.items[0].messageType)
    }

    @Test
    fun refreshWithNoRequestsLeftClearsTheList() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        val myId = me.userInfo!!.id!!.toLong()
        val (palToken, _) = BackendServer.login("13800000002")
        TestLogin.call(palToken, "POST", "dramaly/user/friends/apply", """{"friend_id":$myId}""")
        val centre = Robolectric.buildActivity(AddFriendActivity::class.java).setup().get()
        val adapter = centre.viewBind.rootRecyclerView.adapter as AddFriendAdapter
        TestHost.waitUntil("the request row") { adapter.items.size == 2 }

        // The request was dealt with elsewhere: the server now lists none.
        synchronized(BackendServer.state) { BackendServer.state.comms.clear() }
        // autoRefresh reloads the requests from the backend, which now has none.
        centre.viewBind.refreshLayout.autoRefresh()
        TestHost.waitUntil("the list emptied") { adapter.items.isEmpty() }
        // With no items left, the adapter shows its state view.
        assertTrue(adapter.isStateViewEnable)
    }
}
