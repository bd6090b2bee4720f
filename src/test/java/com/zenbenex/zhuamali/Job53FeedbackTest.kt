/*
 * Checks the feedback page's title and that tapping each contact line puts that line's text into
 * the clipboard, with the copy toast shown after the first tap.
 */
package com.zenbenex.zhuamali

import android.content.ClipboardManager
import android.os.Looper
import com.zenbenex.zhuamali.setting.view.FeedbackActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 53: the feedback page copies the tapped contact address to the clipboard and says so. */
@RunWith(RobolectricTestRunner::class)
class Job53FeedbackTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun contactAddressesAreCopied() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        TestLogin.completeProfile(TestLogin.login())
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        assertEquals(page.getString(R.string.setting_feedback_title), page.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        // Reads the clipboard's first item; the !! fails the test if nothing was copied.
        fun clip() = page.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

        TestViews.tap(page.viewBind.gmailText)
        assertEquals(page.getString(R.string.feedback_gmail), clip())
        TestHost.waitUntil("the toast") { TestViews.toast() == page.getString(R.string.feedback_copy_success) }
        // A second copy replaces the first, so clip() now returns this line's text.
        TestViews.tap(page.viewBind.xhsText)
        assertEquals("示例账号app", clip())
    }
}
