package com.zenbenex.zhuamali

import android.content.Intent
import com.zenbenex.zhuamali.newmain.ui.mark.MarkDescActivity
import com.zenbenex.zhuamali.remoteWidget.service.StampWidgetService
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyStampWidget
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 85: the stamp widget shows the friends' latest stamps (getMarkList) as cards in its flipper (StampWidgetService /
 * StampFactory); the like on a card goes through DispatchLinkActivity to the main page, which opens the stamp's
 * MarkDescActivity and likes it.
 */
@RunWith(RobolectricTestRunner::class)
class Job85StampWidgetTest {
    @After fun settle() = TestHost.settle()

    @Test
    fun likeAStampFromTheWidget() {
        TestHost.start()
        val (me, palToken, palId) = TestLogin.meAndPal()
        val stampId = TestLogin.call(palToken, "POST", "dramaly/stamp", """{"text":"a day at the sea"}""")!!.asJsonObject["stamp_id"].asLong

        // The launcher fills the flipper from its service (StampFactory) and the user taps the like on the card.
        val cards = StampWidgetService().onGetViewFactory(Intent())
        val flipper = TestWidgets.flipper(DramaLyStampWidget::class.java, R.layout.widget_dramaly_stamp_view, cards)
        assertEquals(1, cards.count)
        val desc = TestWidgets.follow(flipper.currentView.findViewById(R.id.v_like_1))
        assertEquals(MarkDescActivity::class.java.name, desc.component?.className)
        Robolectric.buildActivity(MarkDescActivity::class.java, desc).setup()
        TestHost.waitUntil("the like at the backend") { BackendServer.state.approves[stampId]?.containsKey(me.userInfo!!.id!!.toLong()) == true }
    }

    @Test
    fun aStampISawStillReachesTheWidget() {
        TestHost.start()
        val (me, palToken, _) = TestLogin.meAndPal()
        val stampId = TestLogin.call(palToken, "POST", "dramaly/stamp", """{"text":"a day at the sea"}""")!!.asJsonObject["stamp_id"].asLong
        // My visit counts on Pal's stamp, whose visitor list only Pal gets to see.
        TestLogin.call(me.token!!, "POST", "dramaly/stamp/visit", """{"stamp_id":$stampId}""")

        val cards = StampWidgetService().onGetViewFactory(Intent())
        TestWidgets.flipper(DramaLyStampWidget::class.java, R.layout.widget_dramaly_stamp_view, cards)
        assertEquals(1, cards.count)
    }
}
