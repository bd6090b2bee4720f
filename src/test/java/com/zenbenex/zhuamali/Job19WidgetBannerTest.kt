package com.zenbenex.zhuamali

import android.view.View
import com.zenbenex.zhuamali.newmain.ui.home.ConversationAdapter
import com.zenbenex.zhuamali.setting.view.WidgetGuideActivity
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 19: a user who never saw the widget guide gets the add-widget banner atop the home list; tapping it opens
 * the widget tutorial (with the bottom button), closing it drops the banner for good (backend update_type 11);
 * the empty list's "instructional video" opens the tutorial video without the button.
 */
@RunWith(RobolectricTestRunner::class)
class Job19WidgetBannerTest {

    @Test
    fun bannerOpensTheGuideAndClosesForGood() {
        val p = TestChat.pals()
        val home = TestChat.home()
        val fragment = TestChat.homeFragment(home)
        val list = fragment.viewBind.rvConversationList
        TestHost.waitUntil("the banner") { fragment.adapter.items.isNotEmpty() && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(ConversationAdapter.ITEM_WIDGET_TYPE, fragment.adapter.items.single().type)
        val banner = list.findViewHolderForAdapterPosition(0)!!.itemView

        TestViews.tap(banner.findViewById(R.id.iv_bg))
        val guide = shadowOf(home).nextStartedActivity
        assertEquals(WidgetGuideActivity::class.java.name, guide.component?.className)
        assertTrue(guide.getStringExtra(WidgetGuideActivity.VIDEO_URL)!!.endsWith("2024012319.mp4"))
        assertTrue(guide.getBooleanExtra(WidgetGuideActivity.NEED_BOTTOM_BUTTON, false))

        banner.findViewById<View>(R.id.iv_close).performClick()
        TestHost.waitUntil("the banner gone for good") {
            fragment.adapter.items.isEmpty() && BackendServer.state.users[p.myId.toLong()]!!.setNotice
        }

        TestViews.tap(fragment.adapter.stateView!!.findViewById(R.id.play_instructional_video))
        val video = shadowOf(home).nextStartedActivity
        assertEquals(WidgetGuideActivity::class.java.name, video.component?.className)
        assertTrue(video.getStringExtra(WidgetGuideActivity.VIDEO_URL)!!.endsWith("2024083020.mp4"))
        assertFalse(video.getBooleanExtra(WidgetGuideActivity.NEED_BOTTOM_BUTTON, true))
    }
}
