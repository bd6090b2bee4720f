package com.zenbenex.zhuamali

import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.remoteWidget.service.ExpertWidgetService
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 87: the expert widget (remoteWidget.widget.DramaLyWidget) shows the experts asked in my chats
 * (getWidgetToolsBean "expert", drawn by ExpertDataHelper with the expert's material) as cards (ExpertWidgetService);
 * a tap on a card opens that chat with the expert tool through DispatchLinkActivity and the main page.
 */
@RunWith(RobolectricTestRunner::class)
class Job87ExpertWidgetTest {
    @After fun settle() = TestHost.settle()

    @Test
    fun expertCardOpensTheChatExpert() {
        TestHost.start()
        val (me, palToken, palId) = TestLogin.meAndPal()
        TestLogin.call(me.token!!, "POST", "dramaly/activity/expert/ask", """{"conver_id":"$palId","conver_type":1,"txtaskv":"will it rain?"}""")

        val chat = TestWidgets.tapFirstCard(DramaLyWidget::class.java, ExpertWidgetService())
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(palId.toString(), chat.getStringExtra("target_id_key"))
        assertEquals("expert", chat.getStringExtra("chat_tools_key"))
    }
}
