package com.zenbenex.zhuamali

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenbenex.zhuamali.activity.DeveloperActivity
import com.zenbenex.zhuamali.setting.adapter.SettingAdapter
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.utils.PackageInfoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Job 89: ten taps on the version in Settings (DeveloperHelper) ask for the developer password; a wrong one is
 * refused with a toast and the developer screen stays closed. The developer screen shows the version and answers
 * its two buttons with toasts.
 */
@RunWith(RobolectricTestRunner::class)
class Job89DeveloperScreenTest {
    @After fun settle() = TestHost.settle()

    @Test
    fun tenTapsAskForThePasswordAndAWrongOneKeepsTheScreenClosed() {
        TestHost.start()
        TestLogin.login()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val rows = settings.viewBind.settingList
        val version = (rows.adapter as SettingAdapter).items.indexOfFirst { it.type == 2 }
        // The row is laid out right before each tap: an answer landing in between (the unread notices) rebinds the list
        fun tapVersion() = TestViews.tapFound { TestViews.row(rows, version).findViewById<View>(R.id.tv_version) }
        repeat(9) { tapVersion() }
        assertNull(ShadowDialog.getLatestDialog())
        tapVersion()

        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit_text).setText("not-the-password")
        dialog.findViewById<View>(R.id.confirm_button).performClick()
        TestHost.waitUntil("the refusal") { TestViews.toast() == "wrong password" }
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(settings).nextStartedActivity)
    }

    @Test
    fun developerScreenShowsTheVersionAndItsButtonsAnswer() {
        TestHost.start()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        DeveloperActivity.start(settings)
        val dev = Robolectric.buildActivity(DeveloperActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals(PackageInfoUtils.getVersionName(dev), dev.findViewById<TextView>(R.id.tv_version).text.toString())
        dev.findViewById<View>(R.id.b_push).performClick()
        TestHost.waitUntil("the copy toast") { TestViews.toast() == dev.getString(R.string.feedback_copy_success) }
        dev.findViewById<View>(R.id.b_pandora).performClick()
        TestHost.waitUntil("the unsupported toast") { TestViews.toast() == "当前环境不支持" }
    }
}
