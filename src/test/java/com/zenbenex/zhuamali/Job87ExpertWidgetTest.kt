package com.zenbenex.zhuamali

import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.widget.RemoteViewsService
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.remoteWidget.service.AToolsFactory
import com.zenbenex.zhuamali.remoteWidget.service.ExpertWidgetService
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyWidget
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Job 87: the expert widget (remoteWidget.widget.DramaLyWidget) shows the experts asked in my chats
 * (getWidgetToolsBean "expert", drawn by ExpertDataHelper with the expert's material) as cards (ExpertWidgetService);
 * a tap on a card opens that chat with the expert tool through DispatchLinkActivity and the main page.
 */
@RunWith(RobolectricTestRunner::class)
class Job87ExpertWidgetTest {
    @After fun settle() = TestHost.settle()

    /** Places the widget, lets the launcher fill its flipper from [service] and taps the first card: the chat it opens. */
    private fun tapFirstCard(provider: Class<out AppWidgetProvider>, service: RemoteViewsService): Intent {
        val cards = service.onGetViewFactory(Intent()) as AToolsFactory<*>
        val flipper = TestWidgets.flipper(provider, R.layout.widget_dramaly_remote_view, cards)
        assertEquals(1, cards.count)
        // The card is the expert drawn with its material (getExpertMaterial), saved for the launcher.
        assertTrue(File(cards.dataList.single().getShowBitmapPath()!!).exists())
        return TestWidgets.follow(flipper.currentView.findViewById(R.id.iv_image))
    }

    @Test
    fun expertCardOpensTheChatExpert() {
        TestHost.start()
        val me = TestLogin.completeProfile(TestLogin.login("13800000001"))
        val (palToken, palId) = BackendServer.login("13800000002")
        TestLogin.call(palToken, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
        TestLogin.befriend(me.token!!, me.userInfo!!.id!!.toLong(), palToken, palId)
        TestLogin.call(me.token!!, "POST", "dramaly/activity/expert/ask", """{"conver_id":"$palId","conver_type":1,"txtaskv":"will it rain?"}""")

        val chat = tapFirstCard(DramaLyWidget::class.java, ExpertWidgetService())
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(palId.toString(), chat.getStringExtra("target_id_key"))
        assertEquals("expert", chat.getStringExtra("chat_tools_key"))
    }
}
