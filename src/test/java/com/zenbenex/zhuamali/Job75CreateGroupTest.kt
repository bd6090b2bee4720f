/*
 * Robolectric tests of the group list, group creation and the invite screen against the in-process
 * backend. The first test makes a group "Old" with Pal and loads my friends so Pal can be picked.
 * It then follows each started intent from GroupListActivity to CreateGroupActivity to
 * InviteFriendActivity, checking the backend after each step. The second opens the invite screen
 * alone and checks that back finishes it.
 */
package com.zenbenex.zhuamali

import android.content.Intent
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.group.CreateGroupActivity
import com.zenbenex.zhuamali.group.GroupListActivity
import com.zenbenex.zhuamali.group.adapter.GroupListAdapter
import com.zenbenex.zhuamali.main.InviteFriendActivity
import com.zenbenex.zhuamali.main.bean.Group
import com.zenbenex.zhuamali.newmain.NewMainActivity
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 75: the group list shows my groups; "create group" takes a name, makes the group at the backend, and the
 * invite screen that follows adds the friends I pick to it before going home.
 */
@RunWith(RobolectricTestRunner::class)
class Job75CreateGroupTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun listThenCreateGroupAndInviteFriend() {
        TestHost.start()
        val (me, pal, palId) = TestLogin.meAndPal()
        val myId = me.userInfo!!.id!!.toLong()
        TestLogin.call(me.token!!, "POST", "dramaly/groups/create", """{"group_name":"Old","invite_user_ids":["$palId"]}""")
        // Friends are loaded before the screens open; the invite screen below is expected to list
        // exactly this one friend.
        friendRelationManager.getAllFriend(true)
        TestHost.waitUntil("my friends") { friendRelationManager.getFriend(palId) != null }

        val list = Robolectric.buildActivity(GroupListActivity::class.java).setup().get()
        TestHost.waitUntil("my groups") { list.viewBind.rvGroup.adapter!!.itemCount > 0 }
        val adapter = list.viewBind.rvGroup.adapter as GroupListAdapter
        // The adapter mixes Group rows with other items; only groups of type 0 are compared, and
        // just "Old" exists yet.
        assertEquals(listOf("Old"), adapter.items.filterIsInstance<Group>().filter { it.type == 0 }.map { it.groupName })
        TestViews.tap(list.viewBind.llCreateGroup)
        val toCreate = shadowOf(list).nextStartedActivity
        assertEquals(CreateGroupActivity::class.java.name, toCreate.component?.className)

        val create = Robolectric.buildActivity(CreateGroupActivity::class.java, toCreate).setup().get()
        create.viewBind.nameEditText.setText("Trip")
        TestViews.tap(create.viewBind.nextButton)
        // By the time the invite screen is started, the group already exists at the backend with
        // me as its only member.
        val toInvite = TestHost.started(create, "the invite screen")
        assertEquals(InviteFriendActivity::class.java.name, toInvite.component?.className)
        val gid = toInvite.getLongExtra("GROUP_ID_KEY", 0)
        synchronized(BackendServer.state) { assertEquals(setOf(myId), BackendServer.state.groups[gid]!!.members.toSet()) }

        val invite = Robolectric.buildActivity(InviteFriendActivity::class.java, toInvite).setup().get()
        val rv = invite.viewBind.rvInvite
        TestHost.waitUntil("my friends to pick") { rv.adapter!!.itemCount == 1 }
        TestViews.tap(TestViews.row(rv, 0))
        TestViews.tap(invite.viewBind.btnNext)
        // The invite reaches the backend asynchronously, so membership is awaited under the
        // state's monitor.
        TestHost.waitUntil("Pal in the new group") { synchronized(BackendServer.state) { palId in BackendServer.state.groups[gid]!!.members } }
        assertEquals("Trip", synchronized(BackendServer.state) { BackendServer.state.groups[gid]!!.name })
        // peekNextStartedActivity leaves the intent in place, so the condition can be checked
        // again until it appears.
        TestHost.waitUntil("back home") { shadowOf(invite).peekNextStartedActivity()?.component?.className == NewMainActivity::class.java.name }
    }

    @Test
    fun backOnTheInviteScreenClosesIt() {
        TestHost.start()
        TestLogin.meAndPal()
        // No group is made in this test; the screen opens with group id 1.
        val toInvite = Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity::class.java).putExtra("GROUP_ID_KEY", 1L)
        val invite = Robolectric.buildActivity(InviteFriendActivity::class.java, toInvite).setup().get()
        // Back goes through the activity's OnBackPressedDispatcher, as the system's back does.
        invite.onBackPressedDispatcher.onBackPressed()
        assertTrue(invite.isFinishing)
    }
}
