/*
 * Robolectric test of the old group detail against the in-process backend. It builds a group of
 * me, my friend Pal and Cy, whom Pal invites and who is not my friend, then opens the detail from
 * the old home. It checks the member rows, that confirming on Cy's row files a friend_invite from
 * me to Cy, and that leaving removes me from the group and finishes the screen.
 */
package com.zenbenex.zhuamali

import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.group.GroupDetailActivity
import com.zenbenex.zhuamali.main.MainActivity
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 76: the old group detail lists the group's members and an invite tile; tapping a member who is not my friend
 * offers to add them (a friend request reaches the backend), and "leave group" takes me out of it and closes.
 */
@RunWith(RobolectricTestRunner::class)
class Job76GroupDetailTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun membersAddFriendAndLeave() {
        TestHost.start()
        val me = TestLogin.completeProfile(TestLogin.login("13800000001"))
        val myId = me.userInfo!!.id!!.toLong()
        val (pal, palId) = BackendServer.login("13800000002")
        val (cy, cyId) = BackendServer.login("13800000003")
        TestLogin.call(pal, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
        TestLogin.call(cy, "POST", "dramaly/user/base", """{"nickname":"Cy"}""")
        TestLogin.befriend(me.token!!, myId, pal, palId)
        val gid = TestLogin.call(me.token!!, "POST", "dramaly/groups/create", """{"group_name":"Team","invite_user_ids":["$palId"]}""")!!
            .asJsonObject["group_id"].asLong
        // Pal, not me, adds Cy, so Cy is in the group without being my friend.
        TestLogin.call(pal, "POST", "dramaly/groups/invite_join", """{"conv_id":"$gid","join_userids":["$cyId"]}""")
        TestLogin.call(me.token!!, "POST", "dramaly/user/base", """{"group_id":$gid}""")

        // The group's name on the old home opens its detail.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.waitUntil("the group on the home") { main.viewBind.tvGroupName.text.toString() == "Team" }
        TestViews.tap(main.viewBind.tvGroupName)
        val detail = Robolectric.buildActivity(GroupDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = detail.viewBind.rvGroupDetail
        // Four rows for three members and the invite tile; rows 1 and 2 are checked as Pal and Cy.
        TestHost.waitUntil("the members") { list.adapter?.itemCount == 4 }
        assertEquals("Team", detail.tvTitle?.text.toString())
        assertEquals(listOf("Pal", "Cy"), (1..2).map { TestViews.row(list, it).findViewById<TextView>(R.id.tv_name).text.toString() })

        // Row 2 is Cy, the member who is not my friend, so the tap brings up the add-friend
        // dialog.
        TestViews.tap(TestViews.row(list, 2))
        TestViews.tap(TestViews.dialog(detail).findViewById<View>(R.id.common_dialog_positive))
        TestHost.waitUntil("the friend request to Cy") {
            synchronized(BackendServer.state) { BackendServer.state.comms.any { it.type == "friend_invite" && it.from == myId && it.to == cyId } }
        }
        TestHost.waitUntil("the dialog gone") { detail.supportFragmentManager.findFragmentByTag("CommonDialog") == null }

        TestViews.tap(detail.viewBind.btnLevelGroup)
        // In this leave dialog it is the negative button that confirms leaving.
        TestViews.tap(TestViews.dialog(detail).findViewById<View>(R.id.common_dialog_negative))
        TestHost.waitUntil("me out of the group") { synchronized(BackendServer.state) { myId !in BackendServer.state.groups[gid]!!.members } }
        // Leaving is awaited at the backend first, then the screen finishing.
        TestHost.waitUntil("the screen closed") { detail.isFinishing }
    }
}
