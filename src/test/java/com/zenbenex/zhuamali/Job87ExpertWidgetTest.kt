package com.zenbenex.zhuamali

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.BaseAdapter
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.service.AToolsFactory
import com.zenbenex.zhuamali.remoteWidget.service.ExpertWidgetService
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyWidget
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Job 87: the expert widget (remoteWidget.widget.DramaLyWidget) shows the experts asked in my chats
 * (getWidgetToolsBean "expert", drawn by ExpertDataHelper with the expert's material) as cards (ExpertWidgetService);
 * a tap on a card opens that chat with the expert tool through DispatchLinkActivity and the main page.
 */
@RunWith(RobolectricTestRunner::class)
class Job87ExpertWidgetTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun settle() = TestHost.settle()

    /** Places the widget, lets the launcher fill its flipper from [service] and taps the first card: the chat it opens. */
    private fun tapFirstCard(provider: Class<out AppWidgetProvider>, service: RemoteViewsService): Intent {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(provider, R.layout.widget_dramaly_remote_view)
        TestHost.waitUntil("the cards") { widgets.getViewFor(widgetId).findViewById<View>(R.id.flipper)?.tag is PendingIntent }
        val cards = service.onGetViewFactory(Intent()).apply { onDataSetChanged() } as AToolsFactory<*>
        assertEquals(1, cards.count)
        // The card is the expert drawn with its material (getExpertMaterial), saved for the launcher.
        assertTrue(File(cards.dataList.single().getShowBitmapPath()!!).exists())
        val flipper = widgets.getViewFor(widgetId).findViewById<AdapterViewFlipper>(R.id.flipper)
        flipper.adapter = object : BaseAdapter() {
            override fun getCount() = cards.count
            override fun getItem(position: Int) = null
            override fun getItemId(position: Int) = cards.getItemId(position)
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
                cards.getViewAt(position).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(app, parent)
        }
        flipper.currentView.findViewById<View>(R.id.iv_image).performClick()
        val dispatch = shadowOf(app).nextStartedActivity
        assertEquals(DispatchLinkActivity::class.java.name, dispatch.component?.className)
        val main = shadowOf(Robolectric.buildActivity(DispatchLinkActivity::class.java, dispatch).setup().get()).nextStartedActivity
        return shadowOf(Robolectric.buildActivity(NewMainActivity::class.java, main).setup().get()).nextStartedActivity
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
