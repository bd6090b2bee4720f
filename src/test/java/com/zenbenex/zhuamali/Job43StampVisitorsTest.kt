/*
 * Checks the visitors page of the user's own stamp. meAndPal provides the user and a friend; the
 * user posts a stamp and the friend reports a visit to it, sending the id as a string in
 * stamp_ids. MarkDescActivity.start on the main page yields the intent the detail is built from.
 * Tapping the detail's visit count must start BrowseHistoryActivity, whose single row shows the
 * friend and opens ProfileInfoActivity with the friend's id.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.adapter.MarkListAdapter
import com.zenbenex.zhuamali.newmain.ui.mark.BrowseHistoryActivity
import com.zenbenex.zhuamali.newmain.ui.mark.MarkDescActivity
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 43: on the detail of my own stamp, the visit count leads to the visitors page, which lists from the backend the
 * friend who viewed the stamp; tapping the visitor opens their profile.
 */
@RunWith(RobolectricTestRunner::class)
class Job43StampVisitorsTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun visitorsOfMyStampAreListed() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        // Destructures the user's login, the friend's token and the friend's id.
        val (me, palToken, palId) = TestLogin.meAndPal()
        val stampId = TestLogin.call(me.token!!, "POST", "dramaly/stamp", """{"text":"my stamp"}""")!!.asJsonObject["stamp_id"].asLong
        // The visit is sent as the friend before any screen opens, so the visitors page must load
        // it from the backend.
        TestLogin.call(palToken, "POST", "dramaly/stamp/visit", """{"stamp_ids":["$stampId"]}""")

        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        // start is given main as context, so the intent it builds is caught by main's shadow and
        // replayed into a built detail.
        MarkDescActivity.start(main, stampId)
        val detail = Robolectric.buildActivity(MarkDescActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = detail.viewBind.recyclerView
        TestHost.waitUntil("the stamp") { (list.adapter as MarkListAdapter).items.size == 1 }
        TestViews.tap(TestViews.row(list, 0).findViewById<View>(R.id.tv_browse_number))
        val open = shadowOf(detail).nextStartedActivity
        assertEquals(BrowseHistoryActivity::class.java.name, open.component?.className)

        val visitors = Robolectric.buildActivity(BrowseHistoryActivity::class.java, open).setup().get()
        val rows = visitors.viewBind.rvBrowseHistory
        // A row can be bound before its name arrives, so the wait also needs non-empty text.
        TestHost.waitUntil("the visitor") { rows.adapter!!.itemCount == 1 && TestViews.row(rows, 0).findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        assertEquals("Pal", TestViews.row(rows, 0).findViewById<TextView>(R.id.tv_name).text.toString())
        TestViews.tap(TestViews.row(rows, 0))
        val profile = shadowOf(visitors).nextStartedActivity
        assertEquals(ProfileInfoActivity::class.java.name, profile.component?.className)
        // getLongExtra falls back to 0, so a missing user id fails the comparison instead of
        // throwing.
        assertEquals(palId, profile.getLongExtra(ProfileInfoActivity.USER_ID, 0))
    }
}
