/*
 * Covers renaming a group from its settings page. renameScreen sets up a group, launches
 * ConversationDetailActivity as owner, builds it from the intent recorded on home, waits for the
 * members, taps the title and builds GroupRenameActivity from the next intent; each test starts
 * from there. The tests check a save that reaches the backend and the settings title, an edit that
 * fills the maximum length, and finish with an untouched name.
 */
package com.zenbenex.zhuamali

import com.zenbenex.zhuamali.conversation.ConType
import com.zenbenex.zhuamali.conversation.activity.ConversationDetailActivity
import com.zenbenex.zhuamali.conversation.activity.GroupRenameActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 27: tapping the group's name on its settings page opens the rename screen with the name filled in; "finish"
 * renames the group at the backend, closes the screen and the settings page shows the new name. An unchanged name
 * just closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class Job27RenameGroupTest {
    @After
    fun settle() = TestHost.settle()

    private fun renameScreen(): Triple<String, ConversationDetailActivity, GroupRenameActivity> {
        val p = TestChat.pals()
        val groupId = TestChat.group(p)
        val home = TestChat.home()
        // launch starts the activity itself, so the intent it produced is read back from home's
        // shadow on the next line.
        ConversationDetailActivity.launch(groupId, "Team", ConType.GROUP_OWNER, false)
        val detail = Robolectric.buildActivity(ConversationDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // A non-empty replay cache on friendsFlow means the members have loaded; the title is
        // tapped only after that.
        TestHost.waitUntil("the group members") { detail.viewModel.friendsFlow.replayCache.isNotEmpty() }
        assertEquals("Team", detail.tvTitle!!.text.toString())
        TestViews.tap(detail.tvTitle!!)
        val toRename = shadowOf(detail).nextStartedActivity
        assertEquals(GroupRenameActivity::class.java.name, toRename.component?.className)
        val rename = Robolectric.buildActivity(GroupRenameActivity::class.java, toRename).setup().get()
        // The rename field starts out holding the current name.
        assertEquals("Team", rename.viewBind.etEmail.text.toString())
        return Triple(groupId, detail, rename)
    }

    @Test
    fun renameAtBackendAndOnSettingsPage() {
        val (groupId, detail, rename) = renameScreen()
        rename.viewBind.etEmail.setText("Crew")
        // The counter shows the new length over the configured maximum: "Crew" has 4 characters,
        // so it reads 4/max.
        assertEquals("4/${GlobalConfig.maxGroupNameLength}", rename.viewBind.tvNumber.text.toString())
        TestViews.tap(rename.tvRight!!)
        TestHost.waitUntil("renamed at the backend") { synchronized(BackendServer.state) { BackendServer.state.groups[groupId.toLong()]!!.name == "Crew" } }
        TestHost.waitUntil("the screen closed") { rename.isFinishing }
        // The settings title is checked last, since it changes only after the backend rename.
        TestHost.waitUntil("the new title") { detail.tvTitle!!.text.toString() == "Crew" }
    }

    @Test
    fun fullLengthNameReplacesTheOldOne() {
        val (_, _, rename) = renameScreen()
        val name = "a".repeat(GlobalConfig.maxGroupNameLength)
        // Replaces the 4 characters of "Team" with a name of exactly the maximum length; the
        // assertion shows the whole name is kept.
        rename.viewBind.etEmail.text!!.replace(0, "Team".length, name)
        assertEquals(name, rename.viewBind.etEmail.text.toString())
    }

    @Test
    fun unchangedNameJustCloses() {
        val (groupId, _, rename) = renameScreen()
        TestViews.tap(rename.tvRight!!)
        // With no change, finish closes the screen at once, so the check needs no wait, and the
        // backend name stays "Team".
        assertTrue(rename.isFinishing)
        assertEquals("Team", BackendServer.state.groups[groupId.toLong()]!!.name)
    }
}
