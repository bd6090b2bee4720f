/*
 * Drives a conversation screen under Robolectric against the in-process BackendServer and ImHub,
 * covering long-press delete and recall, a recall racing a new message, image preview, avatar
 * profile and clear-screen. Each test creates a pair of users with TestChat.pals, opens the home
 * and then the private chat, and polls with TestHost.waitUntil until the adapter, the backend
 * state or the ImHub rows reach the expected state, because the work runs asynchronously. The row
 * and uid helpers find a message by its text content, so each text within a test must be unique.
 */
package com.zenbenex.zhuamali

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.zenbenex.zhuamali.TestChat.chat
import com.zenbenex.zhuamali.TestChat.texts
import com.zenbenex.zhuamali.conversation.fragment.ACardConversationFragment
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.newmain.ui.mark.PicPreviewActivity
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import dramaly.backend.BackendServer
import imhub.ImHub
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.message.RecallNotificationMessage
import io.rong.message.TextMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Job 23: long-pressing a message offers delete (backend del_message_one, then gone from my device) and recall
 * (backend del_recall_one, then the pal's copy is recalled too); an image opens the preview, an avatar the
 * profile; "clear screen" asks first, then tells the backend (clearscreen), whose ClearScreen notice the chat shows.
 */
@RunWith(RobolectricTestRunner::class)
class Job23MessageActionsTest {

    @After
    fun settle() = TestHost.settle()

    private fun row(chat: ACardConversationFragment, text: String): View {
        // Matches the first adapter item whose content is a TextMessage with exactly this text;
        // non-text messages give null and never match. If nothing matches, indexOfFirst yields -1,
        // which is passed to TestViews.row unchanged.
        val i = chat.adapter.items.indexOfFirst { ((it as UiMessage).content as? TextMessage)?.content == text }
        return TestViews.row(chat.viewBind.rvConversation, i)
    }

    private fun uid(chat: ACardConversationFragment, text: String) =
        chat.adapter.items.first { ((it as UiMessage).content as? TextMessage)?.content == text }.uId

    @Test
    fun deleteThenRecallFromTheLongPressMenu() {
        val p = TestChat.pals()
        val home = TestChat.home()
        TestChat.palSays(p, "remove me")
        val chat = TestChat.open(home, p.pal, ConversationType.PRIVATE).chat()
        TestHost.waitUntil("the pal's message") { "remove me" in texts(chat) }
        TestChat.type(chat, "oops")
        TestHost.waitUntil("my message") { "oops" in texts(chat) }
        // the pal's new message, landing after two, becomes the pal's last message on the chat's card
        TestChat.palSays(p, "still here")
        // Waits for the row and also for the card's lastMessage uid to equal that row's uid, so
        // the delete and recall below act on a chat whose card already shows the newest message.
        TestHost.waitUntil("the pal's last message on the card") { "still here" in texts(chat) && chat.avatarBean.findTargetUser(p.pal)?.lastMessage?.messageUid == uid(chat, "still here") }
        // The leading 1 is the conversation type used for private pairs in these tests; group
        // records are read with 3.
        val conv = BackendServer.state.conv(1, p.myId, p.pal)

        // The uid is captured before deleting, because once the row is gone it can no longer be
        // looked up by text.
        val theirs = uid(chat, "remove me")
        // The pal's messages sit on the left, so the long press goes to cl_root_left, and it must
        // open chatPop before the delete item can be tapped.
        row(chat, "remove me").findViewById<View>(R.id.cl_root_left).performLongClick()
        assertTrue(chat.viewBind.chatPop.isVisible)
        TestViews.tap(chat.viewBind.chatPop.findViewById(R.id.tv_delete))
        // Deletion is checked on both sides: the row is gone from the adapter, and my ImHub copy
        // of the conversation no longer holds that uid.
        TestHost.waitUntil("the message deleted") { "remove me" !in texts(chat) && ImHub.rows(p.myId, ConversationType.PRIVATE, p.pal).none { it.uId == theirs } }
        // This runs after the wait, so the backend's deleted set must already hold the uid once
        // the UI shows the deletion.
        assertTrue(theirs in conv.deleted)

        val mine = uid(chat, "oops")
        // My own message sits on the right, hence ll_right as the long-press target.
        row(chat, "oops").findViewById<View>(R.id.ll_right).performLongClick()
        TestViews.tap(chat.viewBind.chatPop.findViewById(R.id.tv_revert))
        // The recall wait needs both the row to vanish and the backend's recalled set to hold my
        // uid.
        TestHost.waitUntil("the message recalled") { "oops" !in texts(chat) && mine in conv.recalled }
        // single requires the pal's stored copy to still exist exactly once under the same uid,
        // now carrying the recall notice's object name instead of being removed.
        assertEquals("RC:RcNtf", ImHub.rows(p.pal, ConversationType.PRIVATE, p.myId).single { it.uId == mine }.objectName)
    }

    /** The pal recalls an earlier message while a new one comes in: the chat drops the one and shows the other. */
    @Test
    fun palRecallsAsANewMessageArrives() {
        val p = TestChat.pals()
        val home = TestChat.home()
        TestChat.palSays(p, "first")
        TestChat.palSays(p, "second")
        val chat = TestChat.open(home, p.pal, ConversationType.PRIVATE).chat()
        TestHost.waitUntil("the pal's messages") { texts(chat) == listOf("first", "second") }
        // Recalls "first" directly through ImHub for the pal, encoding a RecallNotificationMessage
        // that names the pal and the original object name. "third" is sent right after, so both
        // events reach the open chat close together.
        ImHub.recall(p.pal, uid(chat, "first"), "RC:RcNtf", RecallNotificationMessage(p.pal, System.currentTimeMillis(), "RC:TxtMsg").encode())
        TestChat.palSays(p, "third")
        // Comparing whole lists also checks order: "second" must stay before "third", and "first"
        // must be gone.
        TestHost.waitUntil("the recall and the new message") { texts(chat) == listOf("second", "third") }
    }

    @Test
    fun previewProfileAndClearScreen() {
        val p = TestChat.pals()
        val home = TestChat.home()
        // An 8-byte file is written into the cache dir only so that the image message points at a
        // file that exists.
        val image = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "seen.png").apply { writeBytes(ByteArray(8)) }
        TestChat.palSends(p, ConversationType.PRIVATE, p.myId, "RC:ImgMsg", """{"imageUri":"file://${image.path}","isFull":true}""")
        val chatScreen = TestChat.open(home, p.pal, ConversationType.PRIVATE)
        val chat = chatScreen.chat()
        // Size 1 means the image is the only item in this conversation.
        TestHost.waitUntil("the image") { chat.adapter.items.size == 1 }
        val picture = TestViews.row(chat.viewBind.rvConversation, 0)

        picture.findViewById<View>(R.id.iv_content_left).performClick()
        // nextStartedActivity pops the recorded intent, so the profile check below reads the
        // following one.
        assertEquals(PicPreviewActivity::class.java.name, shadowOf(chatScreen.get()).nextStartedActivity.component?.className)
        picture.findViewById<View>(R.id.iv_profile_left).performClick()
        val profile = shadowOf(chatScreen.get()).nextStartedActivity
        assertEquals(ProfileInfoActivity::class.java.name, profile.component?.className)
        // The pal's numeric id travels under USER_ID; the default 0 would appear if the extra were
        // missing.
        assertEquals(p.palId, profile.getLongExtra(ProfileInfoActivity.USER_ID, 0))

        // iv_decorate opens a confirm dialog; the clearing happens only after its positive button
        // is pressed.
        TestViews.tap(chat.requireView().findViewById(R.id.iv_decorate))
        TestViews.dialog(chatScreen.get()).findViewById<TextView>(R.id.common_dialog_positive).performClick()
        TestHost.waitUntil("the cleared tip") { TestViews.toast() == chat.getString(R.string.conversation_clear_screen_tips) }
        // cleared is keyed by user id as Long, so myId is converted; a non-null entry means the
        // backend recorded my clear.
        assertTrue(BackendServer.state.conv(1, p.myId, p.pal).cleared[p.myId.toLong()] != null)
        // The backend's DR:ChatNtfMsg ClearScreen notice reaches my open chat too, which shows it as mine.
        TestHost.waitUntil("the ClearScreen notice") { chat.adapter.items.size == 2 }
        assertEquals(chat.getString(R.string.i_operated_interactive_screen_clearing),
            TestViews.row(chat.viewBind.rvConversation, 1).findViewById<TextView>(R.id.tv_content).text.toString())
    }
}
