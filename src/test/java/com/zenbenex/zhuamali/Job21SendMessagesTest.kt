/*
 * Tests outgoing messages. Each test starts from a signed-in pair of users and reads what reached
 * the pal from ImHub's stored rows. Text goes in through TestChat.type, while image and voice
 * enter at the chat fragment's onImageChange and onVoiceChange callbacks instead of pickers.
 * palGot turns the pal's rows into JSON payloads, so assertions read fields such as content,
 * imageUri, duration and mentionedInfo. The group test keeps retrying the long press until the
 * input reports a mention, and only then types.
 */
package com.zenbenex.zhuamali

import android.net.Uri
import android.widget.EditText
import com.zenbenex.zhuamali.TestChat.chat
import com.zenbenex.zhuamali.TestChat.texts
import com.zenbenex.zhuamali.conversation.fragment.GroupAtSelectedFragment
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.push.bean.PushCustomBean
import imhub.ImHub
import io.rong.imlib.model.Conversation.ConversationType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Job 21: text typed in the chat's InputView and sent reaches the other user through the IM hub; an image picked
 * and a voice recorded go out as RC:ImgMsg / RC:HQVCMsg with their uploaded media; in a group, long-pressing a
 * member's avatar @-mentions them and the message carries the mention, so it counts as a mention for them; a typed
 * "@" opens the member picker, and the member picked there is mentioned.
 */
@RunWith(RobolectricTestRunner::class)
class Job21SendMessagesTest {

    @After
    fun settle() = TestHost.settle()

    /**
     * Keeps the pal's rows in one conversation whose object name matches, parsing each payload.
     * For a private chat the target is p.myId, for a group it is the group id; no match gives an
     * empty list.
     */
    private fun palGot(p: TestChat.Pals, type: ConversationType, target: String, objectName: String) =
        ImHub.rows(p.pal, type, target).filter { it.objectName == objectName }.map { JSONObject(it.json()) }

    @Test
    fun textImageAndVoiceReachThePal() {
        val p = TestChat.pals()
        val home = TestChat.home()
        val chat = TestChat.open(home, p.pal, ConversationType.PRIVATE).chat()
        // Sending waits until the fragment's info is loaded.
        TestHost.waitUntil("the chat loaded") { chat.info != null }

        TestChat.type(chat, "hello pal")
        TestHost.waitUntil("the text at the pal") { palGot(p, ConversationType.PRIVATE, p.myId, "RC:TxtMsg").any { it.getString("content") == "hello pal" } }
        // The same text must also show in my own chat list, not just at the pal's.
        TestHost.waitUntil("the text on my screen") { "hello pal" in texts(chat) }

        val dir = RuntimeEnvironment.getApplication().cacheDir
        // 64 bytes with values 0 to 63, so the sent file can be compared byte for byte.
        val image = File(dir, "pick.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        chat.onImageChange(listOf(image.path), 0)
        TestHost.waitUntil("the image at the pal") { palGot(p, ConversationType.PRIVATE, p.myId, "RC:ImgMsg").isNotEmpty() }
        val sent = palGot(p, ConversationType.PRIVATE, p.myId, "RC:ImgMsg").single().getString("imageUri")
        // The sent imageUri is parsed and its path read as a local file; contentEquals proves the
        // uploaded copy holds the picked bytes.
        assertTrue(File(Uri.parse(sent).path!!).readBytes().contentEquals(image.readBytes()))

        val voice = File(dir, "voice.aac").apply { writeBytes(ByteArray(32) { 1 }) }
        // A duration of 3 goes in here and must come back as the payload's "duration".
        chat.onVoiceChange(Uri.fromFile(voice), 3)
        TestHost.waitUntil("the voice at the pal") { palGot(p, ConversationType.PRIVATE, p.myId, "RC:HQVCMsg").isNotEmpty() }
        assertEquals(3, palGot(p, ConversationType.PRIVATE, p.myId, "RC:HQVCMsg").single().getInt("duration"))
    }

    /** The notification of my text opens, at the pal's, the chat with me under my name. */
    @Test
    fun textPushNamesTheSender() {
        val p = TestChat.pals()
        TestLogin.completeProfile(p.me)
        val chat = TestChat.open(TestChat.home(), p.pal, ConversationType.PRIVATE).chat()
        TestHost.waitUntil("the chat loaded") { chat.info != null }
        TestChat.type(chat, "hello pal")
        TestHost.waitUntil("the text at the pal") { palGot(p, ConversationType.PRIVATE, p.myId, "RC:TxtMsg").isNotEmpty() }
        // single fails unless exactly one text row reached the pal. pushData is a JSON string
        // whose "scheme" PushCustomBean turns into chat data; the !! fails the test if there is
        // none.
        val push = ImHub.rows(p.pal, ConversationType.PRIVATE, p.myId).single { it.objectName == "RC:TxtMsg" }.pushConfig.pushData
        val link = PushCustomBean(scheme = JSONObject(push).getString("scheme")).chatData!!
        assertEquals(p.myId, link.targetIdKey)
        // The push must name me by the nickname in UserInfoManager, with my id as the target.
        assertEquals(UserInfoManager.userInfo!!.nickname, link.targetNameKey)
    }

    @Test
    fun longPressOnAMemberMentionsThem() {
        val p = TestChat.pals()
        val home = TestChat.home()
        val groupId = TestChat.group(p)
        TestChat.palSends(p, ConversationType.GROUP, groupId, "RC:TxtMsg", """{"content":"who is there"}""")
        TestHost.waitUntil("the group listed") { TestChat.listed(home, groupId) }
        val chat = TestChat.open(home, groupId, ConversationType.GROUP).chat()
        TestHost.waitUntil("the pal's message") { "who is there" in texts(chat) }

        // Index of the pal's message in the chat adapter; it is -1 if none is found.
        val row = chat.adapter.items.indexOfFirst { it.senderUserId == p.pal }
        TestHost.waitUntil("the message row laid out") { chat.viewBind.rvConversation.findViewHolderForAdapterPosition(row) != null }
        val avatar = chat.viewBind.rvConversation.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.view.View>(R.id.iv_profile_left)
        // The long press is repeated until the input holds a mention, since it only takes effect
        // once the members are known.
        TestHost.waitUntil("the members known") { avatar.performLongClick() && chat.viewBind.inputView.hasAt() }
        TestChat.type(chat, "come")
        // With true as the fourth argument the pal's count must be exactly 1, the one message
        // typed above.
        TestHost.waitUntil("the mention at the pal") { ImHub.unread(p.pal, ConversationType.GROUP, groupId, true, null) == 1 }
        // The last text row is the newest; its mentionedInfo must list the pal first.
        val mention = palGot(p, ConversationType.GROUP, groupId, "RC:TxtMsg").last().getJSONObject("mentionedInfo")
        assertEquals(p.pal, mention.getJSONArray("userIdList").getString(0))

        // A typed "@" opens the member picker; the member picked there is mentioned in the input.
        chat.requireView().findViewById<EditText>(R.id.et_input).append("@")
        lateinit var picker: GroupAtSelectedFragment
        // The picker is captured in the same check, which passes only once it has a view.
        TestHost.waitUntil("the member picker") { chat.childFragmentManager.fragments.filterIsInstance<GroupAtSelectedFragment>().firstOrNull()?.also { picker = it }?.view != null }
        // A lookup is passed instead of a view; row 1 of the picker list is expected to be the
        // pal.
        TestViews.tapFound { TestViews.row(picker.viewBind.rvInvite, 1) }
        // The mention list must be exactly the pal, with no duplicate.
        TestHost.waitUntil("Pal mentioned") { chat.viewBind.inputView.getAtFriends() == listOf(p.pal) }
    }
}
