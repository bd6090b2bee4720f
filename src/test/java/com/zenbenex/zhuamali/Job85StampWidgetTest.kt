package com.zenbenex.zhuamali

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.BaseAdapter
import android.widget.RemoteViews
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.mark.MarkDescActivity
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.service.StampWidgetService
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyStampWidget
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 85: the stamp widget shows the friends' latest stamps (getMarkList) as cards in its flipper (StampWidgetService /
 * StampFactory); the like on a card goes through DispatchLinkActivity to the main page, which opens the stamp's
 * MarkDescActivity and likes it.
 */
@RunWith(RobolectricTestRunner::class)
class Job85StampWidgetTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun settle() = TestHost.settle()

    @Test
    fun likeAStampFromTheWidget() {
        TestHost.start()
        val me = TestLogin.completeProfile(TestLogin.login("13800000001"))
        val (palToken, palId) = BackendServer.login("13800000002")
        TestLogin.call(palToken, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
        TestLogin.befriend(me.token!!, me.userInfo!!.id!!.toLong(), palToken, palId)
        val stampId = TestLogin.call(palToken, "POST", "dramaly/stamp", """{"text":"a day at the sea"}""")!!.asJsonObject["stamp_id"].asLong

        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(DramaLyStampWidget::class.java, R.layout.widget_dramaly_stamp_view)
        TestHost.waitUntil("the stamp cards") { widgets.getViewFor(widgetId).findViewById<View>(R.id.flipper)?.tag is PendingIntent }

        // The launcher fills the flipper from its service (StampFactory) and the user taps the like on the card.
        val cards = StampWidgetService().onGetViewFactory(Intent())
        cards.onDataSetChanged()
        assertEquals(1, cards.count)
        val flipper = widgets.getViewFor(widgetId).findViewById<AdapterViewFlipper>(R.id.flipper)
        flipper.adapter = object : BaseAdapter() {
            override fun getCount() = cards.count
            override fun getItem(position: Int) = null
            override fun getItemId(position: Int) = cards.getItemId(position)
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
                cards.getViewAt(position).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(app, parent)
        }
        flipper.currentView.findViewById<View>(R.id.v_like_1).performClick()
        val dispatch = shadowOf(app).nextStartedActivity
        assertEquals(DispatchLinkActivity::class.java.name, dispatch.component?.className)
        val main = shadowOf(Robolectric.buildActivity(DispatchLinkActivity::class.java, dispatch).setup().get()).nextStartedActivity
        val home = Robolectric.buildActivity(NewMainActivity::class.java, main).setup().get()
        val desc = shadowOf(home).nextStartedActivity
        assertEquals(MarkDescActivity::class.java.name, desc.component?.className)
        Robolectric.buildActivity(MarkDescActivity::class.java, desc).setup()
        TestHost.waitUntil("the like at the backend") { BackendServer.state.approves[stampId]?.containsKey(me.userInfo!!.id!!.toLong()) == true }
    }
}
