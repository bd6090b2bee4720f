/*
 * Walks a private chat, then a group chat. The pal's messages arrive through TestChat, the home
 * list is awaited, the chat is opened with TestChat.open, and its fragment type, history and title
 * are checked. Destroying the private chat's activity must bring its unread count to zero. After
 * 50 more messages, reopening shows just those 50, and a refresh on the chat's refresh layout must
 * bring back the earlier message. The group part reuses the same pair of users.
 */
package com.zenbenex.zhuamali

import com.zenbenex.zhuamali.TestChat.chat
import com.zenbenex.zhuamali.TestChat.texts
import com.zenbenex.zhuamali.conversation.fragment.GroupConversationFragment
import com.zenbenex.zhuamali.conversation.fragment.PrivateConversationFragment
import imhub.ImHub
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 20: ConversationLauncher opens a private chat in ConversationActivity and a group chat in
 * GroupConversationActivity; the chat shows the backend's conversation name and the IM history, and leaving it
 * clears the unread count; a pull on the chat's refresh layout loads the earlier page.
 */
@RunWith(RobolectricTestRunner::class)
class Job20OpenChatTest {

    @Test
    fun privateAndGroupChatsOpenWithHistory() {
        val p = TestChat.pals()
        val home = TestChat.home()
        TestChat.palSays(p, "hello there")
        TestHost.waitUntil("the private chat listed") { TestChat.listed(home, p.pal) }
        // Before the chat is opened, the single incoming message counts as one unread.
        assertEquals(1, ImHub.unread(p.myId, ConversationType.PRIVATE, p.pal, false, null))

        val private = TestChat.open(home, p.pal, ConversationType.PRIVATE)
        assertTrue(private.chat() is PrivateConversationFragment)
        TestHost.waitUntil("the private history") { texts(private.chat()) == listOf("hello there") }
        assertEquals("Pal", private.chat().viewBind.tvTitle.text.toString())
        // The activity is driven through pause, stop and destroy; the unread count is expected to
        // reach zero only after that.
        private.pause().stop().destroy()
        TestHost.waitUntil("the unread cleared") { ImHub.unread(p.myId, ConversationType.PRIVATE, p.pal, false, null) == 0 }
        // The check below expects exactly these 50 and no older text, so the newest page holds 50
        // messages here.
        repeat(50) { TestChat.palSays(p, "more $it") }
        val again = TestChat.open(home, p.pal, ConversationType.PRIVATE).chat()
        TestHost.waitUntil("the newest page") { texts(again) == List(50) { "more $it" } }
        // The list must sit directly inside smartRefresh, so autoRefresh on that layout is what
        // loads the earlier page for this list.
        assertSame(again.viewBind.smartRefresh, again.viewBind.rvConversation.parent)
        again.viewBind.smartRefresh.autoRefresh()
        // Older messages come in above, so the first text becomes the oldest one, "hello there".
        TestHost.waitUntil("the earlier page by a pull") { texts(again).firstOrNull() == "hello there" }

        // No name is passed here, yet the title is expected to be "Team".
        val groupId = TestChat.group(p)
        TestChat.palSends(p, ConversationType.GROUP, groupId, "RC:TxtMsg", """{"content":"hi team"}""")
        TestHost.waitUntil("the group listed") { TestChat.listed(home, groupId) }
        val chat = TestChat.open(home, groupId, ConversationType.GROUP).chat()
        assertTrue(chat is GroupConversationFragment)
        TestHost.waitUntil("the group history") { "hi team" in texts(chat) }
        assertEquals("Team", chat.viewBind.tvTitle.text.toString())
    }
}
