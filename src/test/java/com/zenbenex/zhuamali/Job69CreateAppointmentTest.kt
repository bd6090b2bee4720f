package com.zenbenex.zhuamali

import android.app.Activity
import android.view.View
import com.zenbenex.zhuamali.grouptool.AppointmentActivity
import com.zenbenex.zhuamali.grouptool.AppointmentDateActivity
import com.zenbenex.zhuamali.grouptool.CreateAppointmentActivity
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * Job 69: creating a group's appointment: pick a theme card of the backend's materials and a name, then the
 * weekly time; the backend records it and the appointment room opens.
 */
@RunWith(RobolectricTestRunner::class)
class Job69CreateAppointmentTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun pickThemeNameAndTimeThenRoomOpens() {
        TestHost.start()
        val me = TestLogin.completeProfile(TestLogin.login())
        val (pal, palId) = BackendServer.login("13900139000")
        TestLogin.befriend(me.token!!, me.userInfo!!.id!!.toLong(), pal, palId)
        val group = TestLogin.call(me.token!!, "POST", "dramaly/groups/create", """{"group_name":"Team","invite_user_ids":["$palId"]}""")!!
            .asJsonObject["group_id"].asLong

        // As the group tools dialog opens it for a group with no appointment yet.
        val tools = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The create type with the group id and nothing else set; the intent it starts is read
        // back from the host's shadow.
        CreateAppointmentActivity.launch(null, tools, null, CreateAppointmentActivity.APPOINTMENT_TYPE_CREATE, group, null, null)
        val create = Robolectric.buildActivity(CreateAppointmentActivity::class.java, shadowOf(tools).nextStartedActivity).setup().get()
        // Waits for four theme cards from the backend's materials; the record must later carry the
        // photo_url of backgrounds[0].
        TestHost.waitUntil("the theme cards") { create.viewBind.vp2Card.adapter!!.itemCount == 4 }
        create.viewBind.inputBinding.etInput.setText("Movie night")
        // Tells the screen the keyboard is up, as typing the name would, before next is tapped.
        create.onKeyBoardShow(800, 1920)  // the name field has the keyboard up
        TestViews.tap(create.viewBind.inputBinding.btnNext)

        val dateIntent = shadowOf(create).nextStartedActivity
        val date = Robolectric.buildActivity(AppointmentDateActivity::class.java, dateIntent).setup().get()
        assertEquals("Movie night", date.viewBind.tvTitle.text.toString())
        // The week picker is left untouched, so its default day is what gets recorded.
        TestViews.tap(date.viewBind.weekTimeSelectView.findViewById<View>(R.id.btn_next))

        TestHost.waitUntil("the appointment recorded") { BackendServer.state.activities.values.any { it["type"]?.asString == "appointment" } }
        val made = BackendServer.state.activities.values.single { it["type"].asString == "appointment" }
        assertEquals("Movie night", made["appointment_name"].asString)
        assertEquals(BackendServer.state.backgrounds[0].asJsonObject["photo_url"].asString, made["photo_url"].asString)
        // The week list must hold one day, today's. Calendar.DAY_OF_WEEK counts Sunday as 1, so
        // subtracting 1 gives 0 for Sunday through 6 for Saturday; a Wednesday (4) is sent as 3.
        assertEquals(listOf(Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1), made["reminder_time"].asJsonObject["week"].asJsonArray.map { it.asInt })

        TestHost.waitUntil("the room opened") { date.isFinishing }
        val room = shadowOf(date).nextStartedActivity
        assertEquals(AppointmentActivity::class.java.name, room.component!!.className)
        assertEquals(made["appointment_id"].asLong, room.getLongExtra("appointment_id_key", 0))
        // The expected toast is the created-successfully string with the name filled in.
        assertEquals(date.getString(R.string.appointment_was_created_successfully).format("Movie night"), TestViews.toast())
        // Robolectric does not deliver the date screen's result by itself, so the test feeds it
        // back by hand; the create screen must then finish.
        shadowOf(create).receiveResult(dateIntent, Activity.RESULT_OK, shadowOf(date).resultIntent)
        assertTrue(create.isFinishing)
    }
}
