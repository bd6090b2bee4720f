package com.zenbenex.zhuamali

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.history.RoomHistoryActivity
import com.zenbenex.zhuamali.history.RoomHistoryBean
import com.zenbenex.zhuamali.history.RoomHistoryPreviewActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Job 78: my room's history lists the scenes I sent to it; a non-VIP picks at most 3 (a fourth tap offers the VIP
 * subscription with its price), and sharing the picks opens the preview with them.
 */
@RunWith(RobolectricTestRunner::class)
class Job78RoomHistoryTest {
    /** Taps a scene: past the double-tap guard first, since the window's own layout pass may recycle a row held across it. */
    private fun pick(list: RecyclerView, position: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        TestViews.row(list, position).findViewById<View>(R.id.room_view).performClick()
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** My screens close, so the next test's launch starts from its own top page, as in a fresh process. */
    @After
    fun settle() {
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        TestHost.settle()
    }

    /** RoomHistoryActivity.launch as a tap on my room does. */
    private fun openMyHistory(myId: Long): RoomHistoryActivity {
        RoomHistoryActivity.launch(myId, isMyRoom = true)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(RoomHistoryActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun pickScenesUpToThreeThenVipOfferAndPreview() {
        TestHost.start()
        val me = TestLogin.completeProfile(TestLogin.login())
        (1..4).forEach { TestLogin.call(me.token!!, "POST", "dramaly/msg/send", """{"text":"scene $it","msg_type":1}""") }

        val history = openMyHistory(me.userInfo!!.id!!.toLong())
        val list = history.viewBind.historyList
        TestHost.waitUntil("the history") { list.adapter?.itemCount == 4 }
        assertTrue(history.viewBind.shareButton.isVisible)

        (0 until 3).forEach { pick(list, it) }
        pick(list, 3)
        val offer = TestViews.dialog(history)
        assertEquals("15.00", offer.findViewById<TextView>(R.id.tv_price_top).text.toString())

        history.viewBind.shareButton.performClick()
        val toPreview = shadowOf(history).nextStartedActivity
        assertEquals(RoomHistoryPreviewActivity::class.java.name, toPreview.component?.className)
        val picked = toPreview.getParcelableArrayListExtra<RoomHistoryBean>("PREVIEW_ITEMS")!!
        assertEquals(3, picked.size)
        val preview = Robolectric.buildActivity(RoomHistoryPreviewActivity::class.java, toPreview).setup().also { opened += it }.get()
        assertEquals(4, preview.viewBind.rvPreview.adapter!!.itemCount)
    }

    @Test
    fun vipPicksMoreThanThree() {
        TestHost.start()
        TestLogin.paidOrder(TestLogin.login().token!!, "month_vip")
        val me = TestLogin.completeProfile(TestLogin.login())
        (1..4).forEach { TestLogin.call(me.token!!, "POST", "dramaly/msg/send", """{"text":"scene $it","msg_type":1}""") }

        val history = openMyHistory(me.userInfo!!.id!!.toLong())
        val list = history.viewBind.historyList
        TestHost.waitUntil("the history") { list.adapter?.itemCount == 4 }
        (0 until 4).forEach { pick(list, it) }
        assertEquals(null, history.supportFragmentManager.findFragmentByTag("CommonDialog"))
        history.viewBind.shareButton.performClick()
        assertEquals(4, shadowOf(history).nextStartedActivity.getParcelableArrayListExtra<RoomHistoryBean>("PREVIEW_ITEMS")!!.size)
    }
}
