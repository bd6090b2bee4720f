/*
 * Covers the group settings page. The settings helper opens the group chat, waits for the title to
 * show the group name, taps more, and builds ConversationDetailActivity from the captured intent;
 * the ConType extra decides whether the hosted AGroupConversationDetailFragment is the owner or
 * the member variant. The tests work its memberAdapter and settingAdapter to mute, to remove a
 * member through GroupCommonActivity with GroupDeleteSelectedFragment, to leave after a confirm
 * dialog, to resolve an UNKNOWN type, to search the removal list and to list friends for inviting.
 * Backend waits read BackendServer.state while synchronized on it.
 */
package com.zenbenex.zhuamali

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.TestChat.chat
import com.zenbenex.zhuamali.conversation.ConType
import com.zenbenex.zhuamali.conversation.activity.ConversationDetailActivity
import com.zenbenex.zhuamali.conversation.activity.GroupCommonActivity
import com.zenbenex.zhuamali.conversation.fragment.AGroupConversationDetailFragment
import com.zenbenex.zhuamali.conversation.fragment.GroupDeleteSelectedFragment
import com.zenbenex.zhuamali.conversation.fragment.GroupDeletedSearchFragment
import com.zenbenex.zhuamali.conversation.fragment.GroupOwnerConversationDetailFragment
import com.zenbenex.zhuamali.conversation.fragment.InviteFriendFragment
import com.zenbenex.zhuamali.friend.adapter.SearchSelectFriendAdapter
import com.zenbenex.zhuamali.friend.friendRelationManager
import dramaly.backend.BackendServer
import imhub.ImHub
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 26: "more" in a group chat opens its settings (owner or member page) with the members from the backend;
 * the owner mutes the chat and removes a member, a member leaves the group after a confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class Job26GroupSettingsTest {
    @After
    fun settle() = TestHost.settle()

    /** The settings page of [groupId], opened from the chat's "more" once the chat knows the group. */
    private fun settings(groupId: String, type: ConType): AGroupConversationDetailFragment {
        val chat = TestChat.open(TestChat.home(), groupId, ConversationType.GROUP)
        // The test waits for the title instead of a fixed delay; a more tap made before the chat
        // knows the group is the UNKNOWN case tested below.
        TestHost.waitUntil("the group info") { chat.chat().viewBind.tvTitle.text == "Team" }
        TestViews.tap(chat.chat().viewBind.ivMore)
        val intent = shadowOf(chat.get()).nextStartedActivity
        // The type extra decides which fragment the page will host, so it is asserted before the
        // activity is built.
        assertEquals(type, intent.getSerializableExtra("conversation_type_key"))
        val page = Robolectric.buildActivity(ConversationDetailActivity::class.java, intent).setup().get()
        // single fails if the page hosts no group settings fragment, or more than one.
        return page.supportFragmentManager.fragments.filterIsInstance<AGroupConversationDetailFragment>().single()
    }

    @Test
    fun ownerMutesAndRemovesMember() {
        val p = TestChat.pals()
        // The GROUP_OWNER assertion in settings relies on TestChat.group making me the owner.
        val groupId = TestChat.group(p)
        val f = settings(groupId, ConType.GROUP_OWNER)
        TestHost.waitUntil("the members") { f.memberAdapter.items.count { it.type == 0 } == 2 }
        // The owner's tiles end with a type 1 and a type 2 tile, so with two members the type 2
        // tile is at index 3; the member page in the leave test has only the type 1 tile.
        assertEquals(listOf(0, 0, 1, 2), f.memberAdapter.items.map { it.type })

        // Row 3 of the owner's settings list is the mute switch, as the backend mute and
        // settingAdapter.items[3] confirm.
        TestViews.tap(TestViews.row(f.viewBind.rvSettings, 3))
        // Group records are read with type 3 and the group id alone; mute is keyed by my id as
        // Long.
        TestHost.waitUntil("muted at the backend") { synchronized(BackendServer.state) { BackendServer.state.conv(3, groupId).mute[p.myId.toLong()] == 1 } }
        TestHost.waitUntil("the switch on") { f.settingAdapter.items[3].isChecked }

        // Index 3 is the type 2 tile, which starts GroupCommonActivity hosting the removal
        // fragment.
        TestViews.tap(TestViews.row(f.viewBind.rvMembers, 3))
        val toDelete = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(GroupDeleteSelectedFragment::class.java, toDelete.getSerializableExtra("fragmentClazz"))
        val common = Robolectric.buildActivity(GroupCommonActivity::class.java, toDelete).setup().get()
        val delete = common.supportFragmentManager.fragments.filterIsInstance<GroupDeleteSelectedFragment>().single()
        val list = delete.requireView().findViewById<RecyclerView>(R.id.rv_invite)
        // There is a single removable entry, the pal; the owner is not offered for removal.
        assertEquals(1, list.adapter!!.itemCount)
        TestViews.tap(TestViews.row(list, 0))
        // tv_next asks for confirmation; only the dialog's positive button sends the removal.
        TestViews.tap(delete.requireView().findViewById(R.id.tv_next))
        TestViews.dialog(common).findViewById<TextView>(R.id.common_dialog_positive).performClick()
        // groups[...]!! requires the group to still exist at the backend; the wait ends once the
        // pal's id leaves its members.
        TestHost.waitUntil("Pal removed") { synchronized(BackendServer.state) { p.palId !in BackendServer.state.groups[groupId.toLong()]!!.members } }
        assertTrue(ImHub.rows(p.pal, ConversationType.GROUP, groupId).any { it.objectName == "DR:ChatNtfMsg" && "Kicked" in it.json() })  // Pal was told too
        TestHost.waitUntil("the page closed") { common.isFinishing }
        // After the removal page closes, the settings page reloads its members, so the type 0
        // count drops from two to one.
        TestHost.waitUntil("the settings reloaded") { f.memberAdapter.items.count { it.type == 0 } == 1 }
    }

    @Test
    fun memberLeavesAfterConfirmation() {
        val p = TestChat.pals()
        val groupId = TestLogin.call(p.palToken, "POST", "dramaly/groups/create", """{"group_name":"Team","invite_user_ids":["${p.myId}"]}""")!!
            .asJsonObject["conver_id"].asString
        val f = settings(groupId, ConType.GROUP_MEMBER)
        TestHost.waitUntil("the members") { f.memberAdapter.items.count { it.type == 0 } == 2 }
        // There is no type 2 tile for a member, because only the owner's list offers removal.
        assertEquals(listOf(0, 0, 1), f.memberAdapter.items.map { it.type })

        // btnLevelGroup is the leave action on the member page; it takes effect only after the
        // dialog's confirm.
        TestViews.tap(f.viewBind.btnLevelGroup)
        TestViews.dialog(f.requireActivity()).findViewById<TextView>(R.id.common_dialog_positive).performClick()
        TestHost.waitUntil("left at the backend") { synchronized(BackendServer.state) { p.myId.toLong() !in BackendServer.state.groups[groupId.toLong()]!!.members } }
        TestHost.waitUntil("the page closed") { f.requireActivity().isFinishing }
    }

    /** "More" tapped before the chat knows whether I own the group opens the page as UNKNOWN; the members decide it: mine, the owner's page. */
    @Test
    fun pageOpenedBeforeOwnershipIsKnown() {
        val p = TestChat.pals()
        val groupId = TestChat.group(p)
        val home = TestChat.home()
        // The detail intent is built by hand with ConType.UNKNOWN, the state the chat is in before
        // it knows who owns the group.
        val intent = Intent(home, ConversationDetailActivity::class.java)
            .putExtra("target_id_key", groupId).putExtra("target_name_key", "Team").putExtra("conversation_type_key", ConType.UNKNOWN)
        val page = Robolectric.buildActivity(ConversationDetailActivity::class.java, intent).setup().get()
        // The test waits for the fragment to appear, since with UNKNOWN the page can only pick a
        // variant once the members are known.
        TestHost.waitUntil("the settings page") { page.supportFragmentManager.fragments.filterIsInstance<AGroupConversationDetailFragment>().size == 1 }
        assertTrue(page.supportFragmentManager.fragments.filterIsInstance<AGroupConversationDetailFragment>().single() is GroupOwnerConversationDetailFragment)
    }

    /** The owner's search on the removal page finds the other members only, as the removal page lists them. */
    @Test
    fun removalSearchLeavesTheOwnerOut() {
        val p = TestChat.pals()
        // Giving me the nickname Mali makes the search letter match the owner as well, and the
        // result must still leave the owner out.
        TestLogin.call(p.myToken, "POST", "dramaly/user/base", """{"nickname":"Mali"}""")
        val groupId = TestChat.group(p)
        val f = settings(groupId, ConType.GROUP_OWNER)
        TestHost.waitUntil("the members") { f.memberAdapter.items.count { it.type == 0 } == 2 }
        TestViews.tap(TestViews.row(f.viewBind.rvMembers, 3))
        val common = Robolectric.buildActivity(GroupCommonActivity::class.java, shadowOf(f.requireActivity()).nextStartedActivity).setup().get()
        val delete = common.supportFragmentManager.fragments.filterIsInstance<GroupDeleteSelectedFragment>().single()
        // Tapping search_box brings up GroupDeletedSearchFragment; the wait also requires its view
        // to be created before it is used.
        TestViews.tap(delete.requireView().findViewById(R.id.search_box))
        TestHost.waitUntil("the search page") { common.supportFragmentManager.fragments.any { it is GroupDeletedSearchFragment && it.view != null } }
        val search = common.supportFragmentManager.fragments.filterIsInstance<GroupDeletedSearchFragment>().single()
        search.requireView().findViewById<EditText>(R.id.input_search).setText("a")  // in "Pal" and in "Mali"
        val found = search.requireView().findViewById<RecyclerView>(R.id.rv_root).adapter as SearchSelectFriendAdapter
        TestHost.waitUntil("the matches") { found.items.isNotEmpty() }
        // Only the pal's id is found, although the owner's name matches too.
        assertEquals(listOf(p.palId), found.items.map { it.userId })
    }

    /** The owner's invite page (the members' "+") lists my friends; Pal, already in the group, is marked as joined. */
    @Test
    fun invitePageListsFriends() {
        val p = TestChat.pals()
        val groupId = TestChat.group(p)
        val f = settings(groupId, ConType.GROUP_OWNER)
        // The test waits for both the type 1 tile and the pal in the friend cache, so the invite
        // list is built with the pal known as a friend.
        TestHost.waitUntil("the members and my friends") { f.memberAdapter.items.any { it.type == 1 } && friendRelationManager.isFriend(p.palId) }
        TestViews.tap(TestViews.row(f.viewBind.rvMembers, f.memberAdapter.items.indexOfFirst { it.type == 1 }))
        val invite = Robolectric.buildActivity(GroupCommonActivity::class.java, shadowOf(f.requireActivity()).nextStartedActivity).setup().get()
        val list = invite.supportFragmentManager.fragments.filterIsInstance<InviteFriendFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv_invite)
        // A single row: the pal is the only friend listed.
        TestHost.waitUntil("the friends") { list.adapter!!.itemCount == 1 }
        assertEquals("Pal", TestViews.row(list, 0).findViewById<TextView>(R.id.tv_name).text.toString())
        val status = TestViews.row(list, 0).findViewById<TextView>(R.id.tv_status)
        // isShown is true only if the status view and every parent are visible.
        assertTrue(status.isShown)
        assertEquals(invite.getString(R.string.invite_friend_friend_status_joined), status.text.toString())
    }
}
