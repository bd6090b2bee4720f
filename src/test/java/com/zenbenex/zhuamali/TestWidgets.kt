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
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.service.AToolsFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What the launcher does with the app's card widgets: places one, fills its flipper, follows a tap on a card. */
object TestWidgets {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Places [provider]'s widget and, once the app has set its click template, fills its flipper from [cards]. */
    fun flipper(provider: Class<out AppWidgetProvider>, layout: Int, cards: RemoteViewsService.RemoteViewsFactory): AdapterViewFlipper {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(provider, layout)
        TestHost.waitUntil("the cards") { widgets.getViewFor(widgetId).findViewById<View>(R.id.flipper)?.tag is PendingIntent }
        cards.onDataSetChanged()
        return widgets.getViewFor(widgetId).findViewById<AdapterViewFlipper>(R.id.flipper).apply {
            adapter = object : BaseAdapter() {
                override fun getCount() = cards.count
                override fun getItem(position: Int) = null
                override fun getItemId(position: Int) = cards.getItemId(position)
                override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
                    cards.getViewAt(position).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(app, parent)
            }
        }
    }

    /**
     * Places [provider]'s tool widget, lets the launcher fill its flipper from [service] (one card, drawn offscreen
     * and saved for the launcher) and taps that card: the chat it opens.
     */
    fun tapFirstCard(provider: Class<out AppWidgetProvider>, service: RemoteViewsService): Intent {
        val cards = service.onGetViewFactory(Intent()) as AToolsFactory<*>
        val flipper = flipper(provider, R.layout.widget_dramaly_remote_view, cards)
        assertEquals(1, cards.count)
        assertTrue(File(cards.dataList.single().getShowBitmapPath()!!).exists())
        return follow(flipper.currentView.findViewById(R.id.iv_image))
    }

    /** Taps [view] on a card: the link goes through DispatchLinkActivity to the main page; the page that one opens. */
    fun follow(view: View): Intent {
        view.performClick()
        val dispatch = shadowOf(app).nextStartedActivity
        assertEquals(DispatchLinkActivity::class.java.name, dispatch.component?.className)
        val main = shadowOf(Robolectric.buildActivity(DispatchLinkActivity::class.java, dispatch).setup().get()).nextStartedActivity
        return shadowOf(Robolectric.buildActivity(NewMainActivity::class.java, main).setup().get()).nextStartedActivity
    }
}
