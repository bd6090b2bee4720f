package com.zenbenex.zhuamali

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.RemoteViewsAdapter
import android.widget.TextView
import com.android.internal.widget.IRemoteViewsFactory
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.DramaLyWidget
import com.zenbenex.zhuamali.remoteWidget.dramaLyWidgetManager
import com.zenbenex.zhuamali.remoteWidget.service.ChatWidgetService
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import kotlin.concurrent.thread

/**
 * Job 84: the chat widget placed on the home screen offers "choose friend"; the picker list (ChatWidgetService /
 * ChaFactory) shows the friends on the first ask, picking one saves it as this widget's target (ChatSelectedBroadcast),
 * which the picker then ticks, and redraws the widget with that chat (getChatWidgetBean), whose tap opens
 * DispatchLinkActivity for that chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Job84ChatWidgetTest.LauncherHost::class])
class Job84ChatWidgetTest {
    /** The launcher's widget host, which like Android's takes null views (the widget cleared until new ones come). */
    @Implements(AppWidgetManager::class)
    class LauncherHost : ShadowAppWidgetManager() {
        @Implementation
        public override fun updateAppWidget(appWidgetId: Int, views: RemoteViews?) {
            if (views != null) super.updateAppWidget(appWidgetId, views)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pickAFriendAndTheWidgetOpensThatChat() {
        TestHost.start()
        val (_, _, palId) = TestLogin.meAndPal()

        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val widgetId = widgets.createWidget(DramaLyWidget::class.java, R.layout.widget_dramaly_chat_view)
        TestHost.waitUntil("the empty chat widget") { widgets.getViewFor(widgetId).findViewById<View>(R.id.iv_select).hasOnClickListeners() }
        widgets.getViewFor(widgetId).findViewById<View>(R.id.iv_select).performClick()

        // The launcher asks the widget's list service for its rows, on its own thread, and counts them once it returns.
        val rows = ChatWidgetService().onGetViewFactory(Intent().putExtra("WIDGET_ID_KEY", widgetId))
        fun ask(): Int {
            var count = -1
            thread { rows.onDataSetChanged(); count = rows.count }.let { TestHost.waitUntil("the rows") { !it.isAlive } }
            return count
        }
        assertEquals(1, ask())
        val row = rows.getViewAt(0).apply(app, null)
        assertEquals("Pal", row.findViewById<TextView>(R.id.tv_name).text.toString())

        // A tap on the row: the launcher fills the row's pick into the list's intent template.
        TestHost.waitUntil("the friend list") { widgets.getViewFor(widgetId).findViewById<View>(R.id.list_view)?.tag is PendingIntent }
        (widgets.getViewFor(widgetId).findViewById<View>(R.id.list_view).tag as PendingIntent).send(app, 0, Intent().putExtra("SELECTED_ID_KEY", palId.toString()))
        TestHost.waitUntil("the saved target") { dramaLyWidgetManager.getChatTargetId(widgetId) == palId.toString() }
        ask()
        assertEquals(View.VISIBLE, rows.getViewAt(0).apply(app, null).findViewById<View>(R.id.iv_selected).visibility)

        TestHost.waitUntil("the chat card") {
            widgets.getViewFor(widgetId).findViewById<View>(R.id.iv_content)?.performClick()
            shadowOf(app).peekNextStartedActivity()?.getStringExtra("target_id_key") != null
        }
        val open = shadowOf(app).nextStartedActivity
        assertEquals(DispatchLinkActivity::class.java.name, open.component?.className)
        assertEquals(palId.toString(), open.getStringExtra("target_id_key"))
    }

    @Test
    fun twoChatWidgetsEachTickTheirOwnFriend() {
        TestHost.start()
        val (me, _, palId) = TestLogin.meAndPal()
        val (oskarToken, oskarId) = BackendServer.login("13800000003")
        TestLogin.call(oskarToken, "POST", "dramaly/user/base", """{"nickname":"Oskar"}""")
        TestLogin.befriend(me.token!!, me.userInfo!!.id!!.toLong(), oskarToken, oskarId)
        TestHost.openMain()
        TestHost.waitUntil("the friends loaded") { friendRelationManager.isFriend(oskarId) }

        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        // Widget 1 picks Pal, widget 2 Oskar; the launcher binds each picker's list service with the intent the app
        // set on that list, and Android hands out one factory per intent that filterEquals another.
        val pickers = listOf(palId, oskarId).map { friendId ->
            val widgetId = widgets.createWidget(DramaLyWidget::class.java, R.layout.widget_dramaly_chat_view)
            TestHost.waitUntil("the empty chat widget") { widgets.getViewFor(widgetId).findViewById<View>(R.id.iv_select).hasOnClickListeners() }
            widgets.getViewFor(widgetId).findViewById<View>(R.id.iv_select).performClick()
            TestHost.waitUntil("the friend list") { widgets.getViewFor(widgetId).findViewById<View>(R.id.list_view)?.tag is PendingIntent }
            val list = widgets.getViewFor(widgetId).findViewById<ListView>(R.id.list_view)
            val rows = IRemoteViewsFactory.Stub.asInterface(ChatWidgetService().onBind((list.adapter as RemoteViewsAdapter).remoteViewsServiceIntent))
            (list.tag as PendingIntent).send(app, 0, Intent().putExtra("SELECTED_ID_KEY", friendId.toString()))
            TestHost.waitUntil("the saved target") { dramaLyWidgetManager.getChatTargetId(widgetId) == friendId.toString() }
            rows
        }
        val ticked = pickers.map { rows ->
            thread { rows.onDataSetChanged() }.let { TestHost.waitUntil("the rows") { !it.isAlive } }
            (0 until rows.count).map { rows.getViewAt(it).apply(app, null) }
                .filter { it.findViewById<View>(R.id.iv_selected).visibility == View.VISIBLE }
                .map { it.findViewById<TextView>(R.id.tv_name).text.toString() }
        }
        assertEquals(listOf(listOf("Pal"), listOf("Oskar")), ticked)
    }

    @Test
    fun pickerRowsStayWhileTheListReloads() {
        TestHost.start()
        TestLogin.meAndPal()
        val rows = ChatWidgetService().onGetViewFactory(Intent().putExtra("WIDGET_ID_KEY", 1))
        thread { rows.onDataSetChanged() }.let { TestHost.waitUntil("the rows") { !it.isAlive } }
        assertFalse(rows.count == 0)

        // The launcher keeps counting the rows on its binder thread while the reloads each count starts run on main.
        val counts = java.util.concurrent.ConcurrentHashMap.newKeySet<Int>()
        val launcher = thread { repeat(300_000) { counts += rows.count } }
        while (launcher.isAlive) shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idle()
        // The friends never vanish from the rows the launcher counts.
        assertFalse(0 in counts)
    }
}
