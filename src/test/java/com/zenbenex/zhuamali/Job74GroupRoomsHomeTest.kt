/*
 * Robolectric test of the old group-rooms home on MainActivity against the in-process backend. It
 * sets up me, a befriended Pal, a group with both of us and a message from Pal, then checks the
 * group name and the two rooms. It also checks that tapping the name and Pal's history button
 * start the expected activities with the right ids.
 */
package com.zenbenex.zhuamali

import com.zenbenex.zhuamali.group.GroupDetailActivity
import com.zenbenex.zhuamali.history.RoomHistoryActivity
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
 * Job 74: the old group-rooms home shows my current group's name and a room for each member; the name opens the
 * group detail and a room's history button opens that member's room history.
 */
@RunWith(RobolectricTestRunner::class)
class Job74GroupRoomsHomeTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun homeShowsGroupRoomsAndOpensDetailAndHistory() {
        TestHost.start()
        val me = TestLogin.completeProfile(TestLogin.login("13800000001"))
        // Pal signs in straight at the backend, which returns Pal's token and user id.
        val (pal, palId) = BackendServer.login("13800000002")
        TestLogin.call(pal, "POST", "dramaly/user/base", """{"nickname":"Pal","dress":{"head":"head_1","cloth":"cloth_1","skin":"skin_1","bg_color":"bg_color_1"}}""")
        TestLogin.befriend(me.token!!, me.userInfo!!.id!!.toLong(), pal, palId)
        val gid = TestLogin.call(me.token!!, "POST", "dramaly/groups/create", """{"group_name":"Team","invite_user_ids":["$palId"]}""")!!
            .asJsonObject["group_id"].asLong
        // The home is expected to show this group once it is set as my group_id.
        TestLogin.call(me.token!!, "POST", "dramaly/user/base", """{"group_id":$gid}""")
        TestLogin.call(pal, "POST", "dramaly/msg/send", """{"text":"hi","msg_type":1,"group_id":$gid}""")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.waitUntil("the group") { main.viewBind.tvGroupName.text.toString() == "Team" }
        // Rows of type 0 are the rooms; the list holds rows of other types too.
        TestHost.waitUntil("the rooms") { main.adapter.items.count { it?.type == 0 } == 2 }
        val rooms = main.adapter.items.filter { it?.type == 0 }
        assertEquals(listOf("Mali", "Pal"), rooms.map { it!!.owner?.nickName })
        assertEquals("hi", rooms[1]!!.owner?.lstMsg)

        TestViews.tap(main.viewBind.tvGroupName)
        val toDetail = shadowOf(main).nextStartedActivity
        assertEquals(GroupDetailActivity::class.java.name, toDetail.component?.className)
        assertEquals(gid, toDetail.getLongExtra("groupId", 0))

        // The row is found by Pal's index in the whole mixed list, not among the rooms alone.
        TestViews.tap(TestViews.row(main.viewBind.rvGroupMember, main.adapter.items.indexOf(rooms[1])).findViewById(R.id.iv_history))
        val toHistory = shadowOf(main).nextStartedActivity
        assertEquals(RoomHistoryActivity::class.java.name, toHistory.component?.className)
        // The history is keyed by Pal's user id.
        assertEquals(palId, toHistory.getLongExtra("ROOM_ID_KEY", 0))
    }
}
