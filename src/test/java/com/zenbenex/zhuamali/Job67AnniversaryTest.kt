package com.zenbenex.zhuamali

import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.TestChat.chat
import com.zenbenex.zhuamali.conversation.adapter.ChatToolsInputAdapter
import com.zenbenex.zhuamali.grouptool.AnniversaryActivity
import com.zenbenex.zhuamali.grouptool.dialog.DateSelectedDialog
import com.zenbenex.zhuamali.grouptool.widget.DatePickerView
import dramaly.backend.BackendServer
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Job 67: the anniversary editor of a group (opened from the memory tool's card in the chat) takes a title, a date
 * from the date picker, a style and the latest photo of the group's album as its picture; "finish" saves it at the
 * backend (saveAnniversary), closes, and the rendered card goes to the moderators' audit under the anniversary's
 * transaction id.
 */
@RunWith(RobolectricTestRunner::class)
class Job67AnniversaryTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun editAndSaveWithAlbumPhoto() {
        val p = TestChat.pals()
        val groupId = TestChat.group(p)
        val photo = TestLogin.call(p.palToken, "POST", "dramaly/activity/album", """{"conver_id":"$groupId","conver_type":3,"photo_url":"p.jpg","content_txt":"us"}""")!!.asJsonObject
        // Pal turns the group's memory tool on; with no anniversary yet, its card in the chat's tools panel opens the editor.
        TestLogin.call(p.palToken, "POST", "dramaly/conver/activity/shortcut", """{"conver_id":"$groupId","conver_type":3,"activity_type":"memory","status":1}""")
        val screen = TestChat.open(TestChat.home(), groupId, ConversationType.GROUP)
        val tools = screen.chat().viewBind.inputView.allViews.filterIsInstance<RecyclerView>().first { it.adapter is ChatToolsInputAdapter }
        TestHost.waitUntil("the memory tool") { (tools.adapter as ChatToolsInputAdapter).items.any { it.activityType == "memory" } }
        TestViews.tap(TestViews.row(tools, (tools.adapter as ChatToolsInputAdapter).items.indexOfFirst { it.activityType == "memory" }))
        val panel = screen.chat().viewBind.cavTools
        // the panel stands visible before any answer: wait till the memory answer has titled it
        TestHost.waitUntil("the memory panel") { panel.allViews.any { (it as? TextView)?.text == screen.get().getString(R.string.chat_tools_anniversary) } }
        TestHost.waitUntil("the panel in") { panel.isVisible && panel.alpha == 1f }
        TestViews.tap(panel.findViewById(R.id.fl_tools_album_container))
        val editor = Robolectric.buildActivity(AnniversaryActivity::class.java, TestHost.started(screen.get(), "the editor")).setup().get()
        val v = editor.viewBind

        v.etTitle.setText("Our day")
        assertEquals("7/20", v.tvCount.text.toString())
        TestViews.tap(v.tvDate)
        TestHost.waitUntil("the date picker") { editor.supportFragmentManager.findFragmentByTag("dateSelector")?.view != null }
        val dates = editor.supportFragmentManager.findFragmentByTag("dateSelector") as DateSelectedDialog
        // A year and a day back: its day of month is never today's, so the card counts it in days.
        val date = LocalDate.now().minusYears(1).minusDays(1)
        val shown = "$date".replace('-', '/')
        dates.requireView().findViewById<DatePickerView>(R.id.datePickerView).setDate("$date")
        TestHost.waitUntil("the picked date") { v.tvDate.text.toString() == shown }
        dates.dismiss()
        TestViews.tap(TestViews.row(v.rvStyle, 2))

        // The group has an album (get_album answered while the screen opened), so the picture dialog offers its photo.
        TestViews.tap(v.styleContainer)
        TestViews.tap(TestViews.dialog(editor).findViewById(R.id.common_dialog_bind))
        TestHost.waitUntil("the album photo linked") { TestViews.toast() == editor.getString(R.string.anniversary_link_album_success) }

        TestViews.tap(editor.tvRight!!)
        TestHost.waitUntil("the screen closed") { editor.isFinishing }
        val saved = synchronized(BackendServer.state) { BackendServer.state.activities.values.single { it["type"].asString == "memory" } }
        assertEquals("Our day", saved["content"].asString)
        assertEquals(3, saved["style_id"].asInt)
        assertEquals(2 to photo["content_id"].asLong, saved["photo_type"].asInt to saved["photo_id"].asLong)
        assertEquals(SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).parse(shown)!!.time / 1000, saved["memory_time"].asLong)
        TestHost.waitUntil("the card's audit") {
            synchronized(BackendServer.state) { BackendServer.state.reports.any { it["kind"].asString == "audit" && it["transaction_id"].asLong == saved["activity_id"].asLong } }
        }
        // Back in the chat the memory tool's card counts the days since that date.
        val days = ChronoUnit.DAYS.between(date, LocalDate.now())
        TestViews.tap(TestViews.row(tools, (tools.adapter as ChatToolsInputAdapter).items.indexOfFirst { it.activityType == "memory" }))
        TestHost.waitUntil("the card's $days days") { panel.findViewById<TextView>(R.id.tv_day)?.text == "$days" }
    }
}
