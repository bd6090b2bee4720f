package com.zenbenex.zhuamali

import android.view.View
import com.zenbenex.zhuamali.im.message.ChatCmdOperationType
import com.zenbenex.zhuamali.newmain.NewMainActivity
import dramaly.backend.BackendServer
import imhub.ImHub
import io.rong.imlib.model.Conversation.ConversationType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 17: from a home list row, "delete my chat" drops the conversation and my history (IM) and tells the backend
 * (del_message_all), the pal keeps his; "delete both parties' chat" recalls everything at the backend
 * (single_recall_all) and sends the pal the DEL_MESSAGES command before dropping the conversation.
 */
@RunWith(RobolectricTestRunner::class)
class Job17ClearConversationTest {

    private fun tapOnRow(home: NewMainActivity, targetId: String, id: Int) {
        val fragment = TestChat.homeFragment(home)
        TestHost.waitUntil("the row of $targetId") { TestChat.listed(home, targetId) }
        val i = fragment.adapter.items.indexOfFirst { it.targetId == targetId }
        fragment.viewBind.rvConversationList.scrollToPosition(i)
        TestHost.waitUntil("the row laid out") { fragment.viewBind.rvConversationList.findViewHolderForAdapterPosition(i) != null }
        fragment.viewBind.rvConversationList.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id).performClick()
    }

    @Test
    fun deleteMineThenDeleteBoth() {
        val p = TestChat.pals()
        val home = TestChat.home()
        val conv = { BackendServer.state.conv(1, p.myId, p.pal) }
        TestChat.palSays(p, "one")

        tapOnRow(home, p.pal, R.id.tv_clear_my_message)
        TestHost.waitUntil("my side cleared") { !TestChat.listed(home, p.pal) && conv().cleared[p.myId.toLong()] != null }
        assertTrue(ImHub.rows(p.myId, ConversationType.PRIVATE, p.pal).isEmpty())
        assertEquals(1, ImHub.rows(p.pal, ConversationType.PRIVATE, p.myId).size)

        TestChat.palSays(p, "two")
        tapOnRow(home, p.pal, R.id.tv_clear_all_message)
        TestHost.waitUntil("both sides recalled") { !TestChat.listed(home, p.pal) && conv().recall[p.myId] != null }
        // The command is not stored; it waits for the pal's device, which takes it when it connects.
        val command = ImHub.takePending(p.pal).single { it.objectName == "DR:ChatCmdMsg" }
        assertEquals(ChatCmdOperationType.DEL_MESSAGES.value, JSONObject(command.json()).getString("operation"))
        // My history went too: the pal's next message comes alone.
        TestChat.palSays(p, "three")
        assertEquals(1, ImHub.rows(p.myId, ConversationType.PRIVATE, p.pal).size)
    }
}
