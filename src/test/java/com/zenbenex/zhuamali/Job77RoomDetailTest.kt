/*
 * Robolectric test of the room detail opened from the old home. It creates a group with only me,
 * opens my room through its decorate button and saves it. It then checks that the backend got a
 * room message for my id carrying the group's id, that a picture was reported with the
 * room-message audit scene, and that the screen finished.
 */
package com.zenbenex.zhuamali

import com.zenbenex.zhuamali.main.MainActivity
import com.zenbenex.zhuamali.room.RoomDetailActivity
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 77: my room on the old home opens the room detail; saving it uploads the scene's picture and sends the room
 * message to the backend, which sends the picture to audit, and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class Job77RoomDetailTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun openMyRoomAndSaveIt() {
        TestHost.start()
        val me = TestLogin.completeProfile(TestLogin.login("13800000001"))
        val myId = me.userInfo!!.id!!.toLong()
        val gid = TestLogin.call(me.token!!, "POST", "dramaly/groups/create", """{"group_name":"Team"}""")!!.asJsonObject["group_id"].asLong
        TestLogin.call(me.token!!, "POST", "dramaly/user/base", """{"group_id":$gid}""")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.waitUntil("my room") { main.adapter.items.any { it?.type == 0 } }
        val mine = main.adapter.items.indexOfFirst { it?.type == 0 }
        // The decorate button of my room row is what starts RoomDetailActivity.
        TestViews.tap(TestViews.row(main.viewBind.rvGroupMember, mine).findViewById(R.id.iv_decorate))
        val toRoom = shadowOf(main).nextStartedActivity
        assertEquals(RoomDetailActivity::class.java.name, toRoom.component?.className)

        val room = Robolectric.buildActivity(RoomDetailActivity::class.java, toRoom).setup().get()
        TestViews.tap(room.ivFinish!!)
        // Room messages are kept per user id; the wait ends once mine holds any.
        TestHost.waitUntil("the room message at the backend") { synchronized(BackendServer.state) { BackendServer.state.rooms[myId].orEmpty().isNotEmpty() } }
        val sent = synchronized(BackendServer.state) { BackendServer.state.rooms[myId]!!.last() }
        assertEquals(gid, sent["group_id"].asLong)
        // The audit report arrives separately from the room message, so it is awaited on its own.
        TestHost.waitUntil("the picture sent to audit") { synchronized(BackendServer.state) { BackendServer.state.reports.any { it["audit_source_scene"]?.asString == "room_msg_audit" } } }
        TestHost.waitUntil("the screen closed") { room.isFinishing }
    }
}
