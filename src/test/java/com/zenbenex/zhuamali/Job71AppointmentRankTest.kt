/*
 * Makes an appointment through backend calls alone for a group of me and a second user named Bo.
 * Each user's time in it is set by shifting the backend's online start times back. The ranking
 * screen is then opened the way a plain host activity would launch it. One test checks the card's
 * names and hh:mm times, with the longer stay first. The other checks the empty-state text when
 * nobody has stayed.
 */
package com.zenbenex.zhuamali

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.grouptool.AppointmentRankListActivity
import com.zenbenex.zhuamali.grouptool.adapter.AppointmentRankAdapter
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 71: an appointment's ranking lists its members by the time they spent in it (hours:minutes), the longest
 * first; with no time spent yet it says there is no ranking.
 */
@RunWith(RobolectricTestRunner::class)
class Job71AppointmentRankTest {
    @After
    fun settle() = TestHost.settle()

    /**
     * Login tokens, not user ids: appointment() sets them and stay() is called with them.
     */
    private lateinit var me: String
    private lateinit var pal: String

    /** A group of me and Bo with an appointment made through the backend; its id. */
    private fun appointment(): Long {
        TestHost.start()
        val info = TestLogin.completeProfile(TestLogin.login())
        me = info.token!!
        val (palToken, palId) = BackendServer.login("13900139000")
        pal = palToken
        TestLogin.call(pal, "POST", "dramaly/user/base", """{"nickname":"Bo"}""")
        TestLogin.befriend(me, info.userInfo!!.id!!.toLong(), pal, palId)
        val group = TestLogin.call(me, "POST", "dramaly/groups/create", """{"group_name":"Team","invite_user_ids":["$palId"]}""")!!.asJsonObject["group_id"].asLong
        // photo_type 1 with a background url; the reply's appointment_id is the id that every
        // later call uses.
        return TestLogin.call(me, "POST", "dramaly/activity/appointment/record", """{"group_id":$group,"appointment_name":"Movie night","photo_type":1,"photo_url":"bg.png"}""")!!
            .asJsonObject["appointment_id"].asLong
    }

    /** [token]'s user stays [seconds] in the appointment room (enters, the clock runs, leaves). */
    private fun stay(token: String, id: Long, seconds: Long) {
        TestLogin.call(token, "POST", "dramaly/activity/appointment/online_time", """{"appointment_id":$id,"online":1}""")
        // Moves every recorded start time back by seconds times 1000 ms, so the leave call right
        // after counts that many seconds. All entries are shifted, and here only one user is
        // online at a time.
        BackendServer.state.onlineSince.replaceAll { _, since -> since - seconds * 1000 }
        TestLogin.call(token, "POST", "dramaly/activity/appointment/online_time", """{"appointment_id":$id,"online":0}""")
    }

    /** The ranking as the room's rank button opens it. */
    private fun openRanking(id: Long): AppointmentRankListActivity {
        val room = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppointmentRankListActivity.launch(room, id)
        return Robolectric.buildActivity(AppointmentRankListActivity::class.java, shadowOf(room).nextStartedActivity).setup().get()
    }

    @Test
    fun membersRankedByTimeSpent() {
        val id = appointment()
        // 90 s (1 min 30 s) and 3725 s (1 h 2 min 5 s) must show as 00:01 and 01:02, so seconds
        // are dropped rather than rounded up.
        stay(me, id, 90)
        stay(pal, id, 3725)
        val list = openRanking(id).viewBind.rvList
        // The list holds one card for the appointment, with the members ranked inside it.
        TestHost.waitUntil("the ranking") { list.adapter!!.itemCount == 1 }
        val card = TestViews.row(list, 0)
        fun text(id: Int) = card.findViewById<TextView>(id).text.toString()
        assertEquals("Movie night", text(R.id.tv_name))
        assertEquals(listOf("Bo", "01:02", "Mali", "00:01"), listOf(text(R.id.tv_name_1), text(R.id.tv_time_1), text(R.id.tv_name_2), text(R.id.tv_time_2)))
        // With two members ranked, the third place stays hidden.
        assertEquals(View.GONE, card.findViewById<View>(R.id.cl_third).visibility)
    }

    @Test
    fun noTimeSpentNoRanking() {
        val rank = openRanking(appointment())
        val adapter = rank.viewBind.rvList.adapter as AppointmentRankAdapter
        // The state view and its text may not be there yet, so the wait guards against a null view
        // and an empty text.
        TestHost.waitUntil("the empty ranking") { adapter.stateView?.findViewById<TextView>(R.id.tv_data_empty)?.text?.isNotEmpty() == true }
        assertEquals(rank.getString(R.string.no_leader_board_list), adapter.stateView!!.findViewById<TextView>(R.id.tv_data_empty).text.toString())
    }
}
