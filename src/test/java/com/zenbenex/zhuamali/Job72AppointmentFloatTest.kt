/*
 * Checks the appointment room's floating window. Tapping ivShrink finishes the room and sets the
 * float manager's showFloat. The window is then found as a child of the next activity's decor
 * view, and a synthesized tap on it clears showFloat. That tap starts AppointmentActivity again
 * with the same appointment id. A second test checks that the window is attached exactly once to a
 * group chat opened over another group chat.
 */
package com.zenbenex.zhuamali

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.TextView
import com.zenbenex.zhuamali.grouptool.AppointmentActivity
import com.zenbenex.zhuamali.grouptool.floatPop.AppointmentFloatView
import com.zenbenex.zhuamali.grouptool.floatPop.getFloatManager
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 72: shrinking the appointment room closes it into a floating window that rides on the next pages; a tap on
 * the window reopens the room as it was.
 */
@RunWith(RobolectricTestRunner::class)
class Job72AppointmentFloatTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun shrinkToFloatThenTapReopensRoom() {
        val p = TestChat.pals()
        val home = TestChat.home()
        val group = TestChat.group(p)
        val (controller, made) = TestChat.appointmentRoom(p, home, group)
        val id = made["appointment_id"].asLong
        val room = controller.get()
        TestHost.waitUntil("the room's name") { room.viewBind.tvAppointName.text.toString() == "Picnic" }

        TestViews.tap(room.viewBind.ivShrink)
        assertTrue(room.isFinishing)
        // showFloat is already set as the room finishes, before any other page opens.
        assertTrue(getFloatManager().showFloat)

        // The next page opened (a chat) carries the window.
        val chat = TestChat.open(home, p.pal, ConversationType.PRIVATE).get()
        // single() also fails the test if the window was attached more than once.
        val float = (chat.window.decorView as ViewGroup).children.filterIsInstance<AppointmentFloatView>().single()
        assertEquals("Picnic", float.findViewById<TextView>(R.id.tv_pip_name).text.toString())

        // The card has no size until it is laid out, and the tap point is computed from its size.
        TestHost.waitUntil("the window laid out") { float.getChildAt(0).width > 0 }
        val card = float.getChildAt(0)
        // A point a quarter of the way across and three quarters down the card. For example, a 200
        // by 100 card at (0, 0) is tapped at (50, 75).
        val x = card.left + card.width / 4f
        val y = card.top + card.height * 3 / 4f
        val t = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same point, with no move between them, make a tap
        // rather than a drag.
        float.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        float.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))

        assertFalse(getFloatManager().showFloat)
        val again = shadowOf(chat).nextStartedActivity
        assertEquals(AppointmentActivity::class.java.name, again.component!!.className)
        val reopened = Robolectric.buildActivity(AppointmentActivity::class.java, again).setup().get()
        assertEquals("Picnic", reopened.viewBind.tvAppointName.text.toString())
        // The reopened room's intent carries the same appointment id that was created above.
        assertEquals(id, again.getLongExtra("appointment_id_key", 0))
    }

    @Test
    fun floatRidesOnNewPageOfSameClass() {
        val p = TestChat.pals()
        val home = TestChat.home()
        val group = TestChat.group(p)
        val other = TestChat.group(p, "Crew")
        val room = TestChat.appointmentRoom(p, home, group).first.get()
        TestHost.waitUntil("the room's name") { room.viewBind.tvAppointName.text.toString() == "Picnic" }
        TestViews.tap(room.viewBind.ivShrink)

        // A second group chat opened over the first one carries the window.
        TestChat.open(home, group, ConversationType.GROUP)
        val upper = TestChat.open(home, other, ConversationType.GROUP).get()
        assertEquals(1, (upper.window.decorView as ViewGroup).children.filterIsInstance<AppointmentFloatView>().count())
    }
}
