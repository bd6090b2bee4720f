/*
 * Exercises the My friends screen against the backend: listing and unfriending, paging with
 * load-more, retrying after a failed load-more, and a pull-to-refresh after the last friend has
 * left. Friends are made with TestLogin.befriend before the screen is built, and each step is
 * polled with TestHost.waitUntil. The page size of 20 shows through firstPageOf21, which sets up
 * 21 friends so that one load-more fetches a single row. The failure case swaps the HTTP domain
 * through HttpManager.changeDomain and then restores the URL that TestHost.start returned.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import android.view.View
import com.zenbenex.zhuamali.friend.adapter.SelectFriendAdapter
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.friend.view.SelectFriendActivity
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.setting.adapter.MyFriendAdapter
import com.zenbenex.zhuamali.setting.view.MyFriendsActivity
import com.zenbenex.zhuamali.widget.DramalyFooterView
import com.scwang.smart.refresh.layout.constant.RefreshState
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Job 34: "My friends" lists the user's friends from the backend, 20 a page (the next page on the refresh layout's
 * load-more), and unfriending one through the row's menu and the confirmation removes the friendship at the backend,
 * the row, and the friend from the start-chat picker.
 */
@RunWith(RobolectricTestRunner::class)
class Job34MyFriendsTest {

    @After
    fun settle() = TestHost.settle()

    /**
     * Clicks a view in the most recent dialog; it throws if that dialog has no such view.
     */
    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun listsFriendsAndUnfriends() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        val myId = me.userInfo!!.id!!.toLong()
        // The phones are 13900000001 and 13900000002. Each account sets the nickname "Pal i"
        // before it is befriended, so the rows can be checked by name.
        val pals = (1..2).map { i ->
            BackendServer.login("1390000000$i").also { (token, id) ->
                TestLogin.call(token, "POST", "dramaly/user/base", """{"nickname":"Pal $i"}""")
                TestLogin.befriend(me.token!!, myId, token, id)
            }
        }
        // The main screen is built so the friend cache fills; it is also the screen the picker is
        // started from at the end.
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        TestHost.waitUntil("the friend cache") { pals.all { friendRelationManager.isFriend(it.second) } }
        val screen = Robolectric.buildActivity(MyFriendsActivity::class.java).setup().get()
        val rv = screen.viewBind.recyclerView
        val adapter = rv.adapter as MyFriendAdapter
        TestHost.waitUntil("the friends") { adapter.items.size == 2 }
        assertEquals(setOf("Pal 1", "Pal 2"), adapter.items.map { it.nickname }.toSet())
        assertTrue((screen.viewBind.drlRoot.refreshFooter as DramalyFooterView).mNoMoreData) // the first load ran to its end

        val gone = adapter.items[0]
        // The one second on the main looper gets past the double-click guard before the row's
        // settings icon is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_setting).performClick()
        TestHost.waitUntil("the row menu") { ShadowDialog.getLatestDialog()?.isShowing == true }
        click(R.id.common_dialog_negative)   // unfriend
        // Both dialogs become the latest dialog in turn; the confirmation is told apart from the
        // row menu by its content view.
        TestHost.waitUntil("the confirmation") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.common_dialog_content) != null }
        click(R.id.common_dialog_negative)   // remove
        TestHost.waitUntil("the row removed") { adapter.items.size == 1 }
        // The backend must have dropped the friendship from the user to the removed friend.
        assertFalse(synchronized(BackendServer.state) { BackendServer.state.isFriend(myId, gone.userId!!) })
        // The one row left must be the other pal.
        assertEquals(pals.map { it.second }.single { it != gone.userId }, adapter.items.single().userId)

        TestHost.waitUntil("gone from the friend cache") { !friendRelationManager.isFriend(gone.userId!!) }
        SelectFriendActivity.start(main)
        val picker = Robolectric.buildActivity(SelectFriendActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The picker must list the same ids, in the same order, as the screen after the removal.
        assertEquals(adapter.items.map { it.userId }, (picker.viewBind.friendList.adapter as SelectFriendAdapter).items.map { it.userId })
    }

    /** My friends screen with 21 friends, once it shows the first page of 20. */
    private fun firstPageOf21(): MyFriendsActivity {
        val me = TestLogin.login("13800000001")
        repeat(21) { i ->
            val (token, id) = BackendServer.login("139000000%02d".format(i))
            TestLogin.befriend(me.token!!, me.userInfo!!.id!!.toLong(), token, id)
        }
        val screen = Robolectric.buildActivity(MyFriendsActivity::class.java).setup().get()
        // Twenty rows means the first page has arrived and the 21st friend is left for load-more.
        TestHost.waitUntil("the first page") { (screen.viewBind.recyclerView.adapter as MyFriendAdapter).items.size == 20 }
        return screen
    }

    @Test
    fun loadMoreBringsTheNextPage() {
        TestHost.start()
        val screen = firstPageOf21()
        val adapter = screen.viewBind.recyclerView.adapter as MyFriendAdapter
        // The assertion makes the test fail if no load-more begins.
        assertTrue(screen.viewBind.drlRoot.autoLoadMore())
        TestHost.waitUntil("the second page") { adapter.items.size == 21 }
        // A set of 21 distinct ids shows that the second page added the missing friend and
        // repeated none of the first 20.
        assertEquals(21, adapter.items.map { it.userId }.toSet().size)
    }

    /** A load-more that fails (no network) and is tried again still brings the next page, not the one after it. */
    @Test
    fun loadMoreAfterAFailureBringsTheSamePage() {
        // start returns the backend URL, which is put back before the retry.
        val url = TestHost.start()
        val screen = firstPageOf21()
        val adapter = screen.viewBind.recyclerView.adapter as MyFriendAdapter
        HttpManager.changeDomain("http://127.0.0.1:9/") // nothing answers there: the request fails
        assertTrue(screen.viewBind.drlRoot.autoLoadMore())
        // RefreshState.None shows that the layout left its loading state after the failure; the
        // list must still hold only the first page.
        TestHost.waitUntil("the failed load-more ended") { screen.viewBind.drlRoot.state == RefreshState.None }
        assertEquals(20, adapter.items.size)
        HttpManager.changeDomain(url)
        // The clock is moved on before the retry, as it is before each repeated action in these
        // tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(screen.viewBind.drlRoot.autoLoadMore())
        TestHost.waitUntil("the second page") { adapter.items.size == 21 }
        // With 21 friends a skipped page would add nothing, so reaching 21 distinct ids shows that
        // the retry asked for the second page.
        assertEquals(21, adapter.items.map { it.userId }.toSet().size)
    }

    /** A pull-to-refresh after the last friend ended the friendship elsewhere shows no friends, not the old rows. */
    @Test
    fun refreshAfterTheLastFriendLeftShowsNoFriends() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        val (token, id) = BackendServer.login("13900000001")
        TestLogin.befriend(me.token!!, me.userInfo!!.id!!.toLong(), token, id)
        val screen = Robolectric.buildActivity(MyFriendsActivity::class.java).setup().get()
        val adapter = screen.viewBind.recyclerView.adapter as MyFriendAdapter
        TestHost.waitUntil("the friend") { adapter.items.size == 1 }
        // The friend ends the friendship through the API with their own token, outside the app.
        TestLogin.call(token, "DELETE", "dramaly/user/friends?friend_id=${me.userInfo!!.id}")
        // The check from the friend's side confirms the deletion went through before the screen
        // refreshes.
        assertFalse(synchronized(BackendServer.state) { BackendServer.state.isFriend(id, me.userInfo!!.id!!.toLong()) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // autoRefresh runs the same refresh that a user's pull would start.
        assertTrue(screen.viewBind.drlRoot.autoRefresh())
        TestHost.waitUntil("the refresh ended") { screen.viewBind.drlRoot.state == RefreshState.None }
        assertEquals(0, adapter.items.size)
    }
}
