/*
 * Each test has Pal create content in a conversation through the backend and then calls
 * TestWidgets.tapFirstCard with the widget class and its list service. The intent it returns is
 * checked for three things: the chat page for the conversation type, the conversation id, and the
 * tool key carried in chat_tools_key.
 */
package com.zenbenex.zhuamali

import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.conversation.activity.GroupConversationActivity
import com.zenbenex.zhuamali.remoteWidget.service.AlbumWidgetService
import com.zenbenex.zhuamali.remoteWidget.service.AnniversaryWidgetService
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyAlbumWidget
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyAnniversaryWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 86: the album and anniversary widgets show the latest photo / the anniversaries of my chats
 * (getWidgetToolsBean) as cards (AlbumWidgetService / AnniversaryWidgetService); a tap on a card opens that chat
 * with the tool (chat_tools_key) through DispatchLinkActivity and the main page.
 */
@RunWith(RobolectricTestRunner::class)
class Job86AlbumAnniversaryWidgetTest {
    @After fun settle() = TestHost.settle()

    @Test
    fun albumCardOpensTheChatAlbum() {
        TestHost.start()
        val (me, palToken, palId) = TestLogin.meAndPal()
        // Pal posts with my user id as conver_id and type 1, since from Pal's side the private
        // chat is the one with me; on my widget, the chat target is Pal (checked below).
        TestLogin.call(palToken, "POST", "dramaly/activity/album", """{"conver_id":"${me.userInfo!!.id}","conver_type":1,"content_txt":"at the sea"}""")

        val chat = TestWidgets.tapFirstCard(DramaLyAlbumWidget::class.java, AlbumWidgetService())
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(palId.toString(), chat.getStringExtra("target_id_key"))
        assertEquals("album", chat.getStringExtra("chat_tools_key"))
    }

    @Test
    fun anniversaryCardOpensTheGroupAnniversary() {
        TestHost.start()
        val (_, palToken, palId) = TestLogin.meAndPal()
        // The group's conver_id from the create response is the id that the opened chat must
        // carry.
        val group = TestLogin.call(palToken, "POST", "dramaly/groups/create", """{"group_name":"Team","invite_user_ids":["${TestLogin.login("13800000001").userInfo!!.id}"]}""")!!
            .asJsonObject["conver_id"].asString
        // conver_type 3 is the group type, matching conversation_type_key=3 in the groupchat
        // scheme used by the push tests.
        TestLogin.call(palToken, "POST", "dramaly/activity/memory/record", """{"conver_id":"$group","conver_type":3,"content":"first day","memory_time":1700000000,"style_id":2}""")

        val chat = TestWidgets.tapFirstCard(DramaLyAnniversaryWidget::class.java, AnniversaryWidgetService())
        assertEquals(GroupConversationActivity::class.java.name, chat.component?.className)
        assertEquals(group, chat.getStringExtra("target_id_key"))
        // Anniversary cards carry the "memory" tool, where album cards carry "album".
        assertEquals("memory", chat.getStringExtra("chat_tools_key"))
    }
}
