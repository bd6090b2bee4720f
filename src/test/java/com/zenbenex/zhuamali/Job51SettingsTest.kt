/*
 * Checks that the first row of SettingActivity acts as a header, and where its badge and rows
 * lead. The nickname is set at the backend, using a separate login for the same number, before the
 * app logs in. The stored login info therefore already carries that nickname.
 */
package com.zenbenex.zhuamali

import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.helper.ProtocolUrlHelper
import com.zenbenex.zhuamali.setting.adapter.SettingAdapter
import com.zenbenex.zhuamali.setting.view.FeedbackActivity
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.store.view.StoreActivity
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 51: Settings shows the user's name and Dramaly ID in its header; the VIP badge of a non-subscriber leads to
 * the store, the agreement row to its web page, the feedback row to the feedback screen.
 */
@RunWith(RobolectricTestRunner::class)
class Job51SettingsTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun headerAndRowsLeadToTheirScreens() {
        TestHost.start()
        // The first element of BackendServer.login's result is a token, used here to set the
        // nickname directly before the app's own login below.
        TestLogin.call(BackendServer.login("13800138000").first, "POST", "dramaly/user/base", """{"nickname":"Mali"}""")
        val me = TestLogin.login("13800138000").userInfo!!
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val rows = settings.viewBind.settingList
        // Row 0 of the settings list is the header, which holds the name, the ID and the VIP
        // badge.
        val header = TestViews.row(rows, 0)
        assertEquals("Mali", header.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(me.dramaId, header.findViewById<TextView>(R.id.tv_drama_id).text.toString())

        // The user has no paid order, so the badge leads to the store.
        header.findViewById<View>(R.id.iv_vip).performClick()
        assertEquals(StoreActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)

        // Finds the row by id, clicks it and returns the intent it started. indexOfFirst gives -1
        // when the id is absent.
        fun open(id: Int) = (rows.adapter as SettingAdapter).items.indexOfFirst { it.ids == id }
            .let { TestViews.row(rows, it).performClick(); shadowOf(settings).nextStartedActivity }
        val page = open(R.id.setting_activity_item_user_agreement)
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // The agreement page receives its address as the url extra, taken from the same map the
        // test reads.
        assertEquals(ProtocolUrlHelper.agreementMap["userAgreement"]!!.url, page.getStringExtra("url"))
        assertEquals(FeedbackActivity::class.java.name, open(R.id.setting_activity_item_feedback).component?.className)
    }
}
