package com.zenbenex.zhuamali

import android.view.View
import com.zenbenex.zhuamali.conversation.activity.AnnouncementActivity
import com.zenbenex.zhuamali.newmain.NewMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 28: the group announcement screen shows the text read-only; "edit" makes it editable, "cancel" brings the
 * original back, and "finish" after a change says it is published and closes. No API call saves it (the app has
 * none; the group settings list holds no entry for it either).
 */
@RunWith(RobolectricTestRunner::class)
class Job28GroupAnnouncementTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun editCancelAndPublish() {
        TestHost.start()
        TestLogin.login()
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        AnnouncementActivity.launch("1001", "Welcome")
        val screen = Robolectric.buildActivity(AnnouncementActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val v = screen.getViewBind()
        assertEquals("Welcome", v.etAnnouncement.text.toString())
        assertFalse(v.etAnnouncement.isFocusable)

        TestViews.tap(v.tvEdit)
        assertTrue(v.etAnnouncement.isFocusable)
        assertEquals(View.VISIBLE, v.tvCancel.visibility)
        v.etAnnouncement.setText("Meet at 8")
        assertEquals(View.GONE to View.VISIBLE, v.tvEdit.visibility to v.ivFinish.visibility)
        TestViews.tap(v.tvCancel)
        assertEquals("Welcome", v.etAnnouncement.text.toString())
        assertFalse(v.etAnnouncement.isFocusable)
        assertEquals(View.VISIBLE to View.GONE, v.tvEdit.visibility to v.ivFinish.visibility)

        TestViews.tap(v.tvEdit)
        v.etAnnouncement.setText("Meet at 8")
        TestViews.tap(v.ivFinish)
        TestHost.waitUntil("the published toast") { TestViews.toast() == "发布公告" }
        assertTrue(screen.isFinishing)
    }
}
