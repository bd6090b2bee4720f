/*
 * Follows a friend's like from the MARK tab to the interaction inbox and back out. The friend's
 * approval is posted straight to the backend; the main page then shows the MARK tab, whose mood
 * card must show one unread like. Tapping the card starts InteractHistoryActivity, which is built
 * from that intent and must list one row naming the friend and the stamp text; tapping the row
 * starts the stamp's detail with its id. The inbox's right-hand title text then opens a sheet
 * whose clear action removes the inbox at the backend and empties the list.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.mark.InteractHistoryActivity
import com.zenbenex.zhuamali.newmain.ui.mark.MarkDescActivity
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFragment
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Job 44: a friend's like of my stamp shows as unread on my MARK card; the card leads to the interaction inbox, which
 * lists the like from the backend and opens the stamp's detail; "clear" empties the inbox at the backend.
 */
@RunWith(RobolectricTestRunner::class)
class Job44InteractionInboxTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun friendsLikeIsListedOpenedAndCleared() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val (me, palToken, palId) = TestLogin.meAndPal()
        val myId = me.userInfo!!.id!!.toLong()
        val stampId = TestLogin.call(me.token!!, "POST", "dramaly/stamp", """{"text":"my stamp"}""")!!.asJsonObject["stamp_id"].asLong
        // The approval is sent as the friend, so it lands in the user's inbox.
        TestLogin.call(palToken, "POST", "dramaly/stamp/approve", """{"stamp_id":$stampId,"approve":true}""")

        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        TestViews.tap(main.viewBind.markLayout)
        lateinit var mark: MarkFragment
        // The predicate assigns mark itself; a non-null view means the fragment has created its
        // view and viewBind can be read.
        TestHost.waitUntil("the MARK tab") { main.supportFragmentManager.fragments.filterIsInstance<MarkFragment>().firstOrNull()?.also { mark = it }?.view != null }
        val card = mark.viewBind.moodCard
        TestHost.waitUntil("the unread like") { card.findViewById<TextView>(R.id.tv_zm_unread_count).let { it.visibility == View.VISIBLE && it.text == "1" } }
        TestViews.tap(card.findViewById(R.id.ll_zm))
        val open = shadowOf(main).nextStartedActivity
        assertEquals(InteractHistoryActivity::class.java.name, open.component?.className)

        val inbox = Robolectric.buildActivity(InteractHistoryActivity::class.java, open).setup().get()
        val rows = inbox.viewBind.rvInteractHistory
        TestHost.waitUntil("the like listed") { rows.adapter!!.itemCount == 1 && TestViews.row(rows, 0).findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        assertEquals("Pal", TestViews.row(rows, 0).findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("my stamp", TestViews.row(rows, 0).findViewById<TextView>(R.id.tv_right_content).text.toString())
        // The inbox is only asked to start the detail, not replaced, so it stays available for the
        // clear below.
        TestViews.tap(TestViews.row(rows, 0))
        val detail = shadowOf(inbox).nextStartedActivity
        assertEquals(MarkDescActivity::class.java.name, detail.component?.className)
        assertEquals(stampId, detail.getLongExtra(MarkDescActivity.STAMP_ID, 0))

        TestViews.tap(inbox.findViewById(R.id.tv_right_text))
        TestHost.waitUntil("the clear sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_clear) != null }
        TestViews.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear))
        // The clear must remove the user's whole inbox entry, so null is expected rather than an
        // empty list.
        TestHost.waitUntil("the inbox cleared") { synchronized(BackendServer.state) { BackendServer.state.inbox[myId] } == null }
        // The adapter is read through BaseQuickAdapter to reach its items.
        TestHost.waitUntil("the list emptied") { (rows.adapter as com.chad.library.adapter4.BaseQuickAdapter<*, *>).items.isEmpty() }
        assertNull(synchronized(BackendServer.state) { BackendServer.state.inbox[myId] })
    }
}
