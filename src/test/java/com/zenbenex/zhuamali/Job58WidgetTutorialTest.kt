package com.zenbenex.zhuamali

import android.content.res.Configuration
import android.os.Looper
import android.view.View
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.helper.ProtocolUrlHelper
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.my.MyFragment
import com.zenbenex.zhuamali.setting.view.WidgetGuideActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 58: the widget-guide row of the MY tab opens the tutorial with its video and the bottom buttons; "install"
 * shrinks it to picture-in-picture, which sends the main page to the back; the picture tutorial opens the web guide.
 * (The video itself needs a real surface and decoder: here only its address is handed to the player view.)
 */
@RunWith(RobolectricTestRunner::class)
class Job58WidgetTutorialTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun tutorialShrinksToPipAndLeadsToGuide() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        TestLogin.completeProfile(TestLogin.login())
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        TestViews.tap(main.viewBind.myLayout)
        lateinit var my: MyFragment
        TestHost.waitUntil("the MY tab") { main.supportFragmentManager.fragments.filterIsInstance<MyFragment>().firstOrNull()?.also { my = it }?.view != null }
        TestViews.tap(TestViews.row(my.viewBind.rvMineSetting, 5))
        val open = shadowOf(main).nextStartedActivity
        assertEquals(WidgetGuideActivity::class.java.name, open.component?.className)

        val guide = Robolectric.buildActivity(WidgetGuideActivity::class.java, open).setup().get()
        assertEquals(View.VISIBLE, guide.viewBind.dialogBaseLlyBottom.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(ProtocolUrlHelper.agreementMap["widgetGuide"]!!.url, guide.viewBind.movie.videoUrl)

        TestViews.tap(guide.viewBind.tvInstall)
        assertTrue(guide.isInPictureInPictureMode)
        assertEquals(View.GONE, guide.viewBind.vPhone.visibility)
        // The system reports the mode change; the main page goes to the back.
        guide.onPictureInPictureModeChanged(true, Configuration(guide.resources.configuration))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(main).isTaskMovedToBack)

        guide.onPictureInPictureModeChanged(false, Configuration(guide.resources.configuration))
        TestViews.tap(guide.viewBind.tvGraphicTutorial)
        assertTrue(guide.isFinishing)
        val web = shadowOf(guide).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals(ProtocolUrlHelper.agreementMap["widget"]!!.url, web.getStringExtra("url"))
    }
}
