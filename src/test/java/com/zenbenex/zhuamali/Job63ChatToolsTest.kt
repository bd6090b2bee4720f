/*
 * Sets up a group chat through TestChat, opens its settings as the owner and taps the first
 * settings row to open the chat-tools dialog. Its rows are album, memory and expert, all off at
 * first. Each switch tap is checked twice: on the view's selected state, and on the tools map the
 * backend keeps for the group's conversation. Turning the album off goes through a confirmation
 * dialog shown on the detail activity.
 */
package com.zenbenex.zhuamali

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.chatTools.ChatToolsDialog
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 63: "chat tools" on a group's settings page lists the album, anniversary and expert tools with their state
 * from the backend; a tap turns a tool on or off there (chatToolsEnable), turning the album off only after a
 * confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class Job63ChatToolsTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun turnToolsOnAndAlbumOffAfterConfirmation() {
        val p = TestChat.pals()
        val groupId = TestChat.group(p)
        val (detail, settings) = TestChat.ownerSettings(TestChat.home(), groupId)
        TestViews.tap(TestViews.row(settings.viewBind.rvSettings, 0))

        TestHost.waitUntil("the tools dialog") { (settings.childFragmentManager.findFragmentByTag("group_tools_dialog") as ChatToolsDialog?)?.dialog != null }
        val list = (settings.childFragmentManager.findFragmentByTag("group_tools_dialog") as ChatToolsDialog).dialog!!.findViewById<RecyclerView>(R.id.rv_group_tools)
        TestHost.waitUntil("the tools") { list.adapter!!.itemCount == 3 }
        fun switch(i: Int) = TestViews.row(list, i).findViewById<View>(R.id.iv_enable)
        assertEquals(listOf("album", "memory", "expert"), (0..2).map { TestViews.row(list, it).findViewById<TextView>(R.id.tv_tool_name).text.toString() })
        assertEquals(listOf(false, false, false), (0..2).map { switch(it).isSelected })
        // Returns a fresh copy of the group's tools map on each call, read while holding the
        // state's lock; 1 marks a tool on and 0 off.
        val tools = { synchronized(BackendServer.state) { BackendServer.state.conv(3, groupId).tools.toMap() } }

        TestViews.tap(switch(2))
        TestHost.waitUntil("the expert on") { tools()["expert"] == 1 && switch(2).isSelected }
        TestViews.tap(switch(0))
        TestHost.waitUntil("the album on") { tools()["album"] == 1 && switch(0).isSelected }

        TestViews.tap(switch(0))
        // The album only turns off once this confirmation is accepted; pressing its positive
        // button sends the change, and the expert tool stays on.
        TestViews.dialog(detail).findViewById<TextView>(R.id.common_dialog_positive).performClick()
        TestHost.waitUntil("the album off") { tools()["album"] == 0 && !switch(0).isSelected }
        assertEquals(1, tools()["expert"])
    }
}
