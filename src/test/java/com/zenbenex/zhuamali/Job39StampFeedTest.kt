/*
 * Drives the main screen's MARK tab under Robolectric against the in-process BackendServer and
 * checks how its stamp feed reacts to likes, stops, deletes and reports. openFeed sets up a user
 * and a friend with one stamp each, opens NewMainActivity on the tab and returns the feed once it
 * holds both stamps. row scrolls one stamp into view and hands back its index and row view. Each
 * test then taps controls or dialogs and confirms the outcome in BackendServer.state, always read
 * under that object's lock. The fields are filled by openFeed, or by the lone-stamp test, before
 * any test uses them.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import android.view.View
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.adapter.MarkListAdapter
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFeedFragment
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFragment
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Job 39: the MARK tab's feed shows the user's and friends' stamps from the backend; liking a friend's stamp
 * approves it (the friend's inbox gets it), the friend's stamps seen are reported as visited when the feed stops,
 * the user's own stamp is deleted through its menu and the confirmation, and a friend's is reported only with a reason.
 */
@RunWith(RobolectricTestRunner::class)
class Job39StampFeedTest {

    @After
    fun settle() = TestHost.settle()

    /**
     * Assigned in openFeed or aLoneStampOnScreenIsVisited; pause().stop() on it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: ActivityController<NewMainActivity>
    /**
     * The backend's approves, visits and inbox maps are keyed by these ids, so they stay 0 and
     * match nothing until openFeed runs.
     */
    private var myId = 0L
    private var palId = 0L

    private fun db() = BackendServer.state

    /**
     * Casts the adapter to MarkListAdapter, so a different adapter throws ClassCastException; the
     * tests treat items of type 0 as stamps and filter out every other type.
     */
    private fun items(feed: MarkFeedFragment) = (feed.viewBind.recyclerView.adapter as MarkListAdapter).items

    /** The main screen on the MARK tab with my stamp and then a friend's (newest first), and the tab's feed. */
    private fun openFeed(): MarkFeedFragment {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        myId = me.userInfo!!.id!!.toLong()
        // login returns a token and id pair, destructured here for the friend's account.
        val (palToken, pal) = BackendServer.login("13800000002")
        palId = pal
        TestLogin.befriend(me.token!!, myId, palToken, palId)
        // The user posts before the friend, so newest first the feed lists "pal stamp" above "my
        // stamp", as asserted below.
        TestLogin.call(me.token!!, "POST", "dramaly/stamp", """{"text":"my stamp"}""")
        TestLogin.call(palToken, "POST", "dramaly/stamp", """{"text":"pal stamp"}""")
        main = Robolectric.buildActivity(NewMainActivity::class.java).setup()
        // A second of main-looper time lets the activity's startup work run before the tab is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.get().viewBind.markLayout.performClick()
        lateinit var feed: MarkFeedFragment
        // The predicate finds MarkFragment, then the MarkFeedFragment among its children, and
        // accepts it only with two type-0 items; it assigns feed itself, so the lateinit is set
        // once the wait returns.
        TestHost.waitUntil("the feed") {
            val mark = main.get().supportFragmentManager.fragments.filterIsInstance<MarkFragment>().firstOrNull()
            mark?.childFragmentManager?.fragments?.filterIsInstance<MarkFeedFragment>()?.firstOrNull()
                ?.takeIf { items(it).count { s -> s.type == 0 } == 2 }?.also { feed = it } != null
        }
        assertEquals(listOf("pal stamp", "my stamp"), items(feed).filter { it.type == 0 }.map { it.text })
        // More looper time so the rows are laid out before row() looks them up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return feed
    }

    private fun row(feed: MarkFeedFragment, text: String): Pair<Int, View> {
        val rv = feed.viewBind.recyclerView
        val i = items(feed).indexOfFirst { it.text == text }
        // A holder only exists for a bound position, so the scroll plus 100 ms of idling is what
        // lets findViewHolderForAdapterPosition return one; the !! fails the test when none is
        // bound.
        rv.scrollToPosition(i); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return i to rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun likeAFriendsStampAndVisitIt() {
        val feed = openFeed()
        val (i, view) = row(feed, "pal stamp")
        view.findViewById<View>(R.id.iv_like).performClick()
        // isApprove is checked right after the click, before any backend answer, so the item is
        // updated locally first.
        assertTrue(items(feed)[i].isApprove == true)
        val stampId = items(feed)[i].stampId!!
        // approves maps a stamp id to the users who liked it; the wait ends once the user's id is
        // among them.
        TestHost.waitUntil("the like at the backend") { synchronized(db()) { db().approves[stampId]?.containsKey(myId) == true } }
        // single() also asserts the friend's inbox holds exactly one entry, the like of this
        // stamp.
        assertEquals(stampId, synchronized(db()) { db().inbox[palId]!!.single()["stamp_id"].asLong })

        // the like's row change runs out first: the feed measures its rows when it stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Stopping the activity is what reports the seen stamps as visited, which the wait below
        // looks for under visits[stampId].
        main.pause().stop()
        TestHost.waitUntil("the visit at the backend") { synchronized(db()) { db().visits[stampId]?.containsKey(myId) == true } }
    }

    @Test
    fun deleteMyOwnStamp() {
        val feed = openFeed()
        val (i, view) = row(feed, "my stamp")
        val stampId = items(feed)[i].stampId!!
        view.findViewById<View>(R.id.iv_more).performClick()
        // The stamp menu is recognised by its tvDelete view being in the latest dialog.
        TestHost.waitUntil("the stamp menu") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvDelete) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        // The confirmation replaces the menu as the latest dialog, so the wait ends when that
        // dialog no longer has tvDelete; its positive button then confirms.
        TestHost.waitUntil("the confirmation") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvDelete) == null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.common_dialog_positive).performClick()
        // The item leaves the feed first; the backend's stamps map is checked afterwards.
        TestHost.waitUntil("the stamp gone") { items(feed).none { it.stampId == stampId } }
        assertFalse(synchronized(db()) { db().stamps.containsKey(stampId) })
    }

    @Test
    fun reportAFriendsStampOnlyWithAReason() {
        val feed = openFeed()
        row(feed, "pal stamp").second.findViewById<View>(R.id.iv_more).performClick()
        TestHost.waitUntil("the stamp menu") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvDelete) != null }
        TestViews.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete)) // labelled Report on a friend's stamp
        TestHost.waitUntil("the reasons") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rv_report) != null }
        // Picks the first reason in the list.
        TestViews.row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_report), 0).performClick()
        TestHost.waitUntil("the reason input") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_confirm) != null }
        // nothing typed yet: Confirm cannot send an empty report
        assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).isEnabled)
    }

    @Test
    fun aLoneStampOnScreenIsVisited() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        // Only the friend posts here, so the feed's single stamp is the friend's.
        val (palToken, _) = TestLogin.pal(me)
        TestLogin.call(palToken, "POST", "dramaly/stamp", """{"text":"pal stamp"}""")
        main = Robolectric.buildActivity(NewMainActivity::class.java).setup()
        TestViews.tap(main.get().viewBind.markLayout)
        TestHost.waitUntil("the pal's stamp") {
            // Searches the child fragments of every MarkFragment and accepts any feed holding a
            // stamp item.
            main.get().supportFragmentManager.fragments.filterIsInstance<MarkFragment>().flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<MarkFeedFragment>().any { f -> items(f).any { it.type == 0 } }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.pause().stop()
        // No stamp id is captured here, so any visits entry holding the user's id counts; with one
        // stamp posted it can only be the friend's.
        TestHost.waitUntil("the visit at the backend") { synchronized(db()) { db().visits.values.any { me.userInfo!!.id!!.toLong() in it } } }
    }
}
