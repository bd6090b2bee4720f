/*
 * Checks the friend search screen in its two channels, chosen by the FROM and GROUP_ID extras. In
 * the friend channel the row's add button ends in a friend_invite at the backend; in the group
 * channel it ends in a group_invite for the given group. searchAndAdd builds the screen with those
 * extras, runs the search and waits until the adapter holds exactly the one matching user. It then
 * steps the main looper one second and clicks the add icon of the first row. A last test checks
 * that a failing search clears the result shown before it.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import com.zenbenex.zhuamali.friend.adapter.SearchFriendAdapter
import com.zenbenex.zhuamali.friend.view.SearchFriendActivity
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Job 32: the search screen finds a user by ID; in the friend channel its add button sends a friend request, in
 * the group channel it invites the user into the group.
 */
@RunWith(RobolectricTestRunner::class)
class Job32SearchChannelTest {

    @After
    fun settle() = TestHost.settle()

    /**
     * from picks the channel; groupId matters only for FROM_GROUP, and the friend channel passes
     * 0.
     */
    private fun searchAndAdd(from: Int, groupId: Long, palId: Long): SearchFriendActivity {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchFriendActivity::class.java)
            .putExtra(SearchFriendActivity.FROM, from).putExtra(SearchFriendActivity.GROUP_ID, groupId)
        val search = Robolectric.buildActivity(SearchFriendActivity::class.java, intent).setup().get()
        search.viewBind.inputSearch.setText((100000 + palId).toString())
        search.viewBind.inputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val adapter = search.viewBind.resultList.adapter as SearchFriendAdapter
        // singleOrNull makes the poll wait for exactly one row, and that row's userId must equal
        // palId.
        TestHost.waitUntil("the result") { adapter.items.singleOrNull()?.userInfo?.userId == palId }
        // The looper moves one second ahead before the click, the same wait the profile test notes
        // for getting past the buttons' double-click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The !! fails the test with a NullPointerException if row 0 has no bound view holder.
        search.viewBind.resultList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_add_friend).performClick()
        return search
    }

    @Test
    fun friendChannelSendsRequest() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        val (_, palId) = BackendServer.login("13800000002")
        val search = searchAndAdd(SearchFriendActivity.FROM_FRIEND, 0, palId)
        // The toast is the signal that the request finished; comms is read only after it, and
        // single() rejects any extra message.
        TestHost.waitUntil("the sent toast") { ShadowToast.showedCustomToast(search.getString(R.string.friend_add_sent_successfully), android.R.id.message) }
        val request = synchronized(BackendServer.state) { BackendServer.state.comms.single() }
        // Pairing type with recipient checks both in one assertion.
        assertEquals("friend_invite" to palId, request.type to request.to)
        assertEquals(me.userInfo!!.id!!.toLong(), request.from)
    }

    @Test
    fun groupChannelInvites() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        val (_, palId) = BackendServer.login("13800000002")
        // The group is created directly through the backend API with no invitees, so the searched
        // user is not in it yet; group_id from the JSON reply identifies the group.
        val group = TestLogin.call(me.token!!, "POST", "dramaly/groups/create", """{"group_name":"Team","invite_user_ids":[]}""")!!
        val groupId = group.asJsonObject["group_id"].asLong
        val search = searchAndAdd(SearchFriendActivity.FROM_GROUP, groupId, palId)
        TestHost.waitUntil("the invite toast") { ShadowToast.showedCustomToast(search.getString(R.string.invite_friend_invite_success), android.R.id.message) }
        val invite = synchronized(BackendServer.state) { BackendServer.state.comms.single() }
        assertEquals(Triple("group_invite", palId, groupId), Triple(invite.type, invite.to, invite.groupId))
    }

    @Test
    fun failedSearchDropsTheEarlierResult() {
        TestHost.start()
        TestLogin.login("13800000001")
        val (_, palId) = BackendServer.login("13800000002")
        // The screen is built without extras, so it runs in its default channel.
        val search = Robolectric.buildActivity(SearchFriendActivity::class.java).setup().get()
        val adapter = search.viewBind.resultList.adapter as SearchFriendAdapter
        search.viewBind.inputSearch.setText((100000 + palId).toString())
        search.viewBind.inputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestHost.waitUntil("the result") { adapter.items.singleOrNull()?.userInfo?.userId == palId }
        // A keyword that matches no user makes this second search fail.
        search.viewBind.inputSearch.setText("nobody")
        search.viewBind.inputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The retry view inside the adapter's state view marks that the failed search has been
        // handled.
        TestHost.waitUntil("the error view") { adapter.stateView?.findViewById<View>(R.id.tv_retry) != null }
        // A search that fails leaves no result of the one before it.
        assertEquals(0, adapter.items.size)
    }
}
