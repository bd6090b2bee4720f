package com.zenbenex.zhuamali

import android.os.Looper
import com.zenbenex.zhuamali.conversation.activity.AConversationActivity
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.conversation.activity.GroupConversationActivity
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.conversation.fragment.ACardConversationFragment
import com.zenbenex.zhuamali.conversation.fragment.GroupConversationFragment
import com.zenbenex.zhuamali.conversation.fragment.PrivateConversationFragment
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.home.HomeFragment
import com.zenbenex.zhuamali.utils.GlobalConfig
import dramaly.backend.BackendServer
import imhub.ImHub
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Job 20: ConversationLauncher opens a private chat in ConversationActivity and a group chat in
 * GroupConversationActivity; the chat shows the backend's conversation name and the IM history, and leaving it
 * clears the unread count.
 */
@RunWith(RobolectricTestRunner::class)
class Job20OpenChatTest {

    private fun open(home: NewMainActivity, targetId: String, type: ConversationType): ActivityController<out AConversationActivity> {
        conversationLauncher.launch(targetId, "", type)
        val intent = shadowOf(home).nextStartedActivity
        val cls = if (type == ConversationType.PRIVATE) ConversationActivity::class.java else GroupConversationActivity::class.java
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    private fun ActivityController<out AConversationActivity>.chat() =
        get().supportFragmentManager.fragments.filterIsInstance<ACardConversationFragment>().single()

    /** Whether the home list holds the conversation, that is the IM message has reached the device. */
    private fun listed(home: NewMainActivity, targetId: String) =
        home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().adapter.items.any { it.targetId == targetId }

    private fun texts(f: ACardConversationFragment) = f.adapter.items.mapNotNull { ((it as? UiMessage)?.content as? TextMessage)?.content }

    @Test
    fun privateAndGroupChatsOpenWithHistory() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        GlobalConfig.isPrivacyAgree = true
        val me = TestLogin.login("13800000001")
        val myId = me.userInfo!!.id!!
        val (palToken, palId) = BackendServer.login("13800000002")
        TestLogin.call(palToken, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
        TestLogin.befriend(me.token!!, myId.toLong(), palToken, palId)
        val home = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        TestHost.waitUntil("the IM connection") { RongCoreClient.getInstance().currentConnectionStatus == ConnectionStatus.CONNECTED }
        ImHub.sendMessage(palId.toString(), ConversationType.PRIVATE, myId, "RC:TxtMsg", """{"content":"hello there"}""")
        TestHost.waitUntil("the private chat listed") { listed(home, palId.toString()) }
        assertEquals(1, ImHub.unread(myId, ConversationType.PRIVATE, palId.toString(), false, null))

        val private = open(home, palId.toString(), ConversationType.PRIVATE)
        assertTrue(private.chat() is PrivateConversationFragment)
        TestHost.waitUntil("the private history") { texts(private.chat()) == listOf("hello there") }
        assertEquals("Pal", private.chat().viewBind.tvTitle.text.toString())
        private.pause().stop().destroy()
        TestHost.waitUntil("the unread cleared") { ImHub.unread(myId, ConversationType.PRIVATE, palId.toString(), false, null) == 0 }

        val group = TestLogin.call(me.token!!, "POST", "dramaly/groups/create", """{"group_name":"Team","invite_user_ids":["$palId"]}""")!!
        val groupId = group.asJsonObject["conver_id"].asString
        ImHub.sendMessage(palId.toString(), ConversationType.GROUP, groupId, "RC:TxtMsg", """{"content":"hi team"}""")
        TestHost.waitUntil("the group listed") { listed(home, groupId) }
        val chat = open(home, groupId, ConversationType.GROUP).chat()
        assertTrue(chat is GroupConversationFragment)
        TestHost.waitUntil("the group history") { "hi team" in texts(chat) }
        assertEquals("Team", chat.viewBind.tvTitle.text.toString())
    }
}
