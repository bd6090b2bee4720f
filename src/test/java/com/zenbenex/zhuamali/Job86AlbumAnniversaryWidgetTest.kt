package com.zenbenex.zhuamali

import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.widget.RemoteViewsService
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.conversation.activity.GroupConversationActivity
import com.zenbenex.zhuamali.remoteWidget.service.AToolsFactory
import com.zenbenex.zhuamali.remoteWidget.service.AlbumWidgetService
import com.zenbenex.zhuamali.remoteWidget.service.AnniversaryWidgetService
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyAlbumWidget
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyAnniversaryWidget
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Job 86: the album and anniversary widgets show the latest photo / the anniversaries of my chats
 * (getWidgetToolsBean) as cards (AlbumWidgetService / AnniversaryWidgetService); a tap on a card opens that chat
 * with the tool (chat_tools_key) through DispatchLinkActivity and the main page.
 */
@RunWith(RobolectricTestRunner::class)
class Job86AlbumAnniversaryWidgetTest {
    @After fun settle() = TestHost.settle()

    /** Places the widget, lets the launcher fill its flipper from [service] and taps the first card: the chat it opens. */
    private fun tapFirstCard(provider: Class<out AppWidgetProvider>, service: RemoteViewsService): Intent {
        val cards = service.onGetViewFactory(Intent()) as AToolsFactory<*>
        val flipper = TestWidgets.flipper(provider, R.layout.widget_dramaly_remote_view, cards)
        assertEquals(1, cards.count)
        // The card is drawn offscreen and saved for the launcher.
        assertTrue(File(cards.dataList.single().getShowBitmapPath()!!).exists())
        return TestWidgets.follow(flipper.currentView.findViewById(R.id.iv_image))
    }

    private fun meAndPal(): Triple<String, String, Long> {
        val me = TestLogin.completeProfile(TestLogin.login("13800000001"))
        val (palToken, palId) = BackendServer.login("13800000002")
        TestLogin.call(palToken, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
        TestLogin.befriend(me.token!!, me.userInfo!!.id!!.toLong(), palToken, palId)
        return Triple(me.userInfo!!.id!!, palToken, palId)
    }

    @Test
    fun albumCardOpensTheChatAlbum() {
        TestHost.start()
        val (me, palToken, palId) = meAndPal()
        TestLogin.call(palToken, "POST", "dramaly/activity/album", """{"conver_id":"$me","conver_type":1,"content_txt":"at the sea"}""")

        val chat = tapFirstCard(DramaLyAlbumWidget::class.java, AlbumWidgetService())
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(palId.toString(), chat.getStringExtra("target_id_key"))
        assertEquals("album", chat.getStringExtra("chat_tools_key"))
    }

    @Test
    fun anniversaryCardOpensTheGroupAnniversary() {
        TestHost.start()
        val (_, palToken, palId) = meAndPal()
        val group = TestLogin.call(palToken, "POST", "dramaly/groups/create", """{"group_name":"Team","invite_user_ids":["${TestLogin.login("13800000001").userInfo!!.id}"]}""")!!
            .asJsonObject["conver_id"].asString
        TestLogin.call(palToken, "POST", "dramaly/activity/memory/record", """{"conver_id":"$group","conver_type":3,"content":"first day","memory_time":1700000000,"style_id":2}""")

        val chat = tapFirstCard(DramaLyAnniversaryWidget::class.java, AnniversaryWidgetService())
        assertEquals(GroupConversationActivity::class.java.name, chat.component?.className)
        assertEquals(group, chat.getStringExtra("target_id_key"))
        assertEquals("memory", chat.getStringExtra("chat_tools_key"))
    }
}
