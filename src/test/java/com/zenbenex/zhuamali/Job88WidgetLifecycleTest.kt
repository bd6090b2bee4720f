package com.zenbenex.zhuamali

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.startup.InitializationProvider
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.DramaLyWidget
import com.zenbenex.zhuamali.remoteWidget.broadcast.ChatSelectedBroadcast
import com.zenbenex.zhuamali.remoteWidget.dramaLyWidgetManager
import com.zenbenex.zhuamali.remoteWidget.service.StampWidgetService
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyStampWidget
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * Job 88: DramaLyWidgetManager keeps the placed widgets in step with the app: it redraws them when the app goes to
 * the background, keeps each chat widget's target, and on logout drops the targets and shows the logged-out view
 * (a tap goes to the welcome page); the main page routes a widget's link (enterFromWidget) to the chat.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = [Job88WidgetLifecycleTest.WidgetService::class])
class Job88WidgetLifecycleTest {
    /** The system's widget service, which like Android's redraws every placed widget of a provider updated by name. */
    @Implements(AppWidgetManager::class)
    class WidgetService : ShadowAppWidgetManager() {
        @Implementation
        protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @After fun settle() = TestHost.settle()

    // First in the JVM: ProcessLifecycleOwner is set up once, for the first test's app.
    @Test
    fun test1RefreshInBackgroundAndLoggedOutView() {
        TestHost.start()
        // The device starts the app's startup provider (ProcessLifecycleOwner) as Android does at process start.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val (_, palToken, palId) = TestLogin.meAndPal()
        TestLogin.call(palToken, "POST", "dramaly/stamp", """{"text":"one"}""")
        val home = Robolectric.buildActivity(NewMainActivity::class.java).setup()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val stamp = widgets.createWidget(DramaLyStampWidget::class.java, R.layout.widget_dramaly_stamp_view)
        val chat = widgets.createWidget(DramaLyWidget::class.java, R.layout.widget_dramaly_chat_view)
        app.sendBroadcast(Intent(app, ChatSelectedBroadcast::class.java).putExtra("WIDGET_ID_KEY", chat).putExtra("SELECTED_ID_KEY", palId.toString()))
        fun cards() = StampWidgetService().onGetViewFactory(Intent()).apply { onDataSetChanged() }.count
        TestHost.waitUntil("the stamp card and the chat target") { cards() == 1 && dramaLyWidgetManager.getChatTargetId(chat) == palId.toString() }

        // Pal posts again; the widgets catch up once the app goes to the background.
        TestLogin.call(palToken, "POST", "dramaly/stamp", """{"text":"two"}""")
        home.pause().stop()
        TestHost.waitUntil("the refreshed cards") { cards() == 2 }

        UserInfoManager.logout()
        fun loggedOut(id: Int) = widgets.getViewFor(id).findViewById<ImageView>(R.id.iv_content)?.drawable
            ?.let { shadowOf(it).createdFromResId } == R.drawable.icon_drama_ly_widget_logout
        TestHost.waitUntil("the logged-out widgets") { loggedOut(stamp) && loggedOut(chat) }
        assertNull(dramaLyWidgetManager.getChatTargetId(chat))
        widgets.getViewFor(stamp).findViewById<View>(R.id.fl_content).performClick()
        val dispatch = shadowOf(app).nextStartedActivity
        assertEquals(DispatchLinkActivity::class.java.name, dispatch.component?.className)
        val next = shadowOf(Robolectric.buildActivity(DispatchLinkActivity::class.java, dispatch).setup().get()).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component?.className)
    }

    @Test
    fun test2OpenMainPageRoutesAWidgetLinkToTheChat() {
        TestHost.start()
        val (_, _, palId) = TestLogin.meAndPal()
        val home = Robolectric.buildActivity(NewMainActivity::class.java).setup()
        home.newIntent(Intent(app, NewMainActivity::class.java).putExtra("isFromWidget", true).putExtra("type", "chat")
            .putExtra("target_id_key", palId.toString()).putExtra("conversation_type_key", 1))
        val chat = shadowOf(home.get()).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(palId.toString(), chat.getStringExtra("target_id_key"))
    }
}
