/*
 * Exercises the appointment room that TestChat.appointmentRoom opens for the pal's group. The
 * first test waits for the room's name and for onlineSince to record my entry. It then sends a
 * bullet through InputBulletFragment and has the pal send a text into the room's IM group, and
 * checks that both bullets show in order. The second test reads, by reflection, the listeners of
 * the view model's unread-whisper ObservableList. It opens and closes the whisper detail twice and
 * checks that the listener count is back where it started.
 */
package com.zenbenex.zhuamali

import android.widget.EditText
import com.zenbenex.zhuamali.grouptool.adapter.AppointmentBulletAdapter
import com.zenbenex.zhuamali.grouptool.adapter.AppointmentWhisperUserAdapter
import com.zenbenex.zhuamali.grouptool.bean.ObservableList
import com.zenbenex.zhuamali.grouptool.fragment.InputBulletFragment
import com.zenbenex.zhuamali.grouptool.fragment.WhisperDetailFragment
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentMessageViewModel
import com.zenbenex.zhuamali.im.UiMessage
import dramaly.backend.BackendServer
import imhub.ImHub
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.message.TextMessage
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 70: the appointment room of a group shows its name, counts my time in it (appointmentOnlineTime) and
 * carries the members' bullets: mine typed in the bullet input go to the room's IM group, Pal's come in.
 */
@RunWith(RobolectricTestRunner::class)
class Job70AppointmentRoomTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun roomShowsNameCountsTimeAndCarriesBullets() {
        val p = TestChat.pals()
        val home = TestChat.home()
        val group = TestChat.group(p)
        val (controller, made) = TestChat.appointmentRoom(p, home, group)
        val id = made["appointment_id"].asLong
        val imGroup = made["appointment_conv_id"].asString
        val room = controller.get()
        TestHost.waitUntil("the room's name") { room.viewBind.tvAppointName.text.toString() == "Picnic" }
        // onlineSince is keyed by the pair of appointment id and user id, so this key shows that
        // my entry into this room was counted.
        TestHost.waitUntil("my time counted") { BackendServer.state.onlineSince.containsKey(id to p.myId.toLong()) }

        TestViews.tap(room.viewBind.vInput)
        // A local function, so each call looks the fragment up again; singleOrNull gives null
        // before the fragment is added and also if two were added.
        fun input() = room.supportFragmentManager.fragments.filterIsInstance<InputBulletFragment>().singleOrNull()
        TestHost.waitUntil("the bullet input") { input()?.view != null }
        val input = input()!!
        input.requireView().findViewById<EditText>(R.id.et_input).setText("popcorn?")
        TestViews.tap(input.requireView().findViewById(R.id.iv_send))
        // Waits for a stored row of the room's IM group whose content bytes, read as text, contain
        // the bullet.
        TestHost.waitUntil("my bullet sent") { ImHub.rows(p.pal, ConversationType.GROUP, imGroup).any { String(it.content).contains("popcorn?") } }

        TestChat.palSends(p, ConversationType.GROUP, imGroup, "RC:TxtMsg", """{"content":"yes!"}""")
        // Only text-message bullets are kept: other items map to null and mapNotNull drops them.
        fun bullets() = (room.viewBind.rvBullet.adapter as AppointmentBulletAdapter).items.mapNotNull { ((it as? UiMessage)?.content as? TextMessage)?.content }
        TestHost.waitUntil("Pal's bullet") { "yes!" in bullets() }
        // The exact list requires my bullet first, then the pal's, each once.
        assertEquals(listOf("popcorn?", "yes!"), bullets())
    }

    @Test
    fun closedWhisperDetailStopsListeningToWhispers() {
        val p = TestChat.pals()
        val home = TestChat.home()
        val group = TestChat.group(p)
        val (controller, made) = TestChat.appointmentRoom(p, home, group)
        val imGroup = made["appointment_conv_id"].asString
        val room = controller.get()
        TestHost.waitUntil("the room's name") { room.viewBind.tvAppointName.text.toString() == "Picnic" }

        // A DR:PromiseWhisper whose senderUser is the pal and whose receiverUser is me.
        fun whisper(text: String) = TestChat.palSends(p, ConversationType.GROUP, imGroup, "DR:PromiseWhisper",
            """{"content":"$text","senderUser":{"userId":"${p.pal}","name":"Pal"},"receiverUser":{"userId":"${p.myId}","name":"Me"}}""")
        // The whispers' listeners, as the activity's view model holds them.
        val whispers = AppointmentMessageViewModel::class.java.getDeclaredField("unReadPromiseWhisperMessageList").apply { isAccessible = true }
            .get(ViewModelProvider(room)[AppointmentMessageViewModel::class.java])
        val listeners = ObservableList::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(whispers) as List<*>
        // The listener count while no whisper detail is open.
        val before = listeners.size

        // Pal whispers and I tap the whisper in the room's list, which opens its detail (the detail marks it read, so it
        // leaves the list), and I go back from the detail; twice. Then another whisper comes.
        fun whispers() = (room.viewBind.rvWhisper.adapter as AppointmentWhisperUserAdapter).items
        fun detail() = room.supportFragmentManager.fragments.filterIsInstance<WhisperDetailFragment>().singleOrNull()
        // Two open-and-close rounds; afterwards the listener count must still equal the starting
        // count.
        repeat(2) {
            whisper("psst")
            TestHost.waitUntil("Pal's whisper") { whispers().isNotEmpty() }
            TestViews.tap(TestViews.row(room.viewBind.rvWhisper, 0))
            TestHost.waitUntil("the whisper detail") { detail()?.view != null }
            TestViews.tap(detail()!!.viewBind.back)
            TestHost.waitUntil("the detail closed") { detail() == null }
        }
        // One more whisper after the rounds, then the listener count is compared with the starting
        // count.
        whisper("psst")
        TestHost.waitUntil("Pal's whisper") { whispers().isNotEmpty() }
        assertEquals(before, listeners.size)
    }
}
