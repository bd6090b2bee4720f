/*
 * Tests the friend picker that is reached from the main screen. picker() logs in, befriends two
 * more accounts at the backend and starts NewMainActivity. It waits until friendRelationManager
 * reports both accounts as friends, then opens the picker from the intent the main screen queued
 * and checks that it lists exactly those two. pick clicks a row found by user id, and tvNext then
 * opens either a private chat (one pick) or a new group's chat (several picks).
 */
package com.zenbenex.zhuamali

import android.os.Looper
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.conversation.activity.GroupConversationActivity
import com.zenbenex.zhuamali.friend.adapter.SelectFriendAdapter
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.friend.view.SelectFriendActivity
import com.zenbenex.zhuamali.newmain.NewMainActivity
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
 * Job 33: the friend picker lists the user's friends; one friend picked opens the private chat, several create a
 * group at the backend (with the user and the picked friends) and open the group chat.
 */
@RunWith(RobolectricTestRunner::class)
class Job33SelectFriendsTest {

    @After
    fun settle() = TestHost.settle()

    /**
     * Both fields are filled by picker(), so they are valid only after it has run in the same
     * test.
     */
    private var myId = 0L
    private lateinit var pals: List<Long>

    private fun picker(): SelectFriendActivity {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        myId = me.userInfo!!.id!!.toLong()
        // Each phone is logged in at the backend and befriended with the user; the map keeps the
        // id from each (token, id) pair.
        pals = listOf("13800000002", "13800000003").map { phone ->
            BackendServer.login(phone).also { (token, id) -> TestLogin.befriend(me.token!!, myId, token, id) }.second
        }
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        // The picker is opened only once the local friend cache holds both accounts.
        TestHost.waitUntil("the friends loaded") { pals.all { friendRelationManager.isFriend(it) } }
        SelectFriendActivity.start(main)
        val picker = Robolectric.buildActivity(SelectFriendActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The ids are compared as sets, so the row order does not matter.
        assertEquals(pals.toSet(), (picker.viewBind.friendList.adapter as SelectFriendAdapter).items.map { it.userId }.toSet())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return picker
    }

    private fun pick(picker: SelectFriendActivity, id: Long) {
        // indexOfFirst gives -1 for an id that is not listed; then no view holder exists and the
        // !! fails.
        val i = (picker.viewBind.friendList.adapter as SelectFriendAdapter).items.indexOfFirst { it.userId == id }
        picker.viewBind.friendList.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    @Test
    fun oneFriendOpensPrivateChat() {
        val picker = picker()
        pick(picker, pals[1])
        picker.viewBind.tvNext.performClick()
        // The one-pick path is read without waiting, so the chat intent has to be queued by the
        // time the click returns.
        val chat = shadowOf(picker).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(pals[1].toString(), chat.getStringExtra("target_id_key"))
        assertTrue(picker.isFinishing)
    }

    @Test
    fun severalFriendsCreateGroup() {
        val picker = picker()
        pals.forEach { pick(picker, it) }
        picker.viewBind.tvNext.performClick()
        // Several picks go through the backend first, so the chat start is awaited with
        // TestHost.started.
        val chat = TestHost.started(picker, "the group chat")
        assertEquals(GroupConversationActivity::class.java.name, chat.component?.className)
        // single() also checks that exactly one group was created.
        val group = synchronized(BackendServer.state) { BackendServer.state.groups.values.single() }
        assertEquals(setOf(myId) + pals, group.members.toSet())
        // The group chat is addressed by the group's convId, not by a user id.
        assertEquals(group.convId, chat.getStringExtra("target_id_key"))
    }
}
