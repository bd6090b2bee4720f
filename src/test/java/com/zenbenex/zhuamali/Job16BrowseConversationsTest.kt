package com.zenbenex.zhuamali

import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 16: the home list shows the IM conversations, newest first, named from the backend's show list, with the
 * last message and the unread count; a tap on a row opens that chat through ConversationLauncher.
 */
@RunWith(RobolectricTestRunner::class)
class Job16BrowseConversationsTest {

    @Test
    fun listShowsConversationsAndOpensTheTappedOne() {
        val p = TestChat.pals()
        val home = TestChat.home()
        val groupId = TestChat.group(p, "Team")
        TestChat.palSays(p, "first")
        TestChat.palSays(p, "second")
        TestChat.palSends(p, ConversationType.GROUP, groupId, "RC:TxtMsg", """{"content":"later in the group"}""")

        val list = TestChat.homeFragment(home).viewBind.rvConversationList
        fun row(i: Int): View? = list.findViewHolderForAdapterPosition(i)?.itemView
        fun text(i: Int, id: Int) = row(i)?.findViewById<TextView>(id)?.text?.toString()
        fun items() = TestChat.homeFragment(home).adapter.items
        // The widget banner heads the list, then the newest conversation.
        TestHost.waitUntil("both conversations named") { items().map { it.targetId } == listOf("", groupId, p.pal) && text(1, R.id.tv_name) == "Team" }
        list.scrollToPosition(2)
        TestHost.waitUntil("the private row") { text(2, R.id.tv_name) == "Pal" }
        assertEquals("2", text(2, R.id.tv_count))
        assertEquals("second", text(2, R.id.tv_message))

        row(2)!!.findViewById<View>(R.id.siv_card).performClick()
        val open = shadowOf(home).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, open.component?.className)
        assertEquals(p.pal, open.getStringExtra("target_id_key"))
        assertEquals("Pal", open.getStringExtra("target_name_key"))
    }
}
