/*
 * Creates a rejected audit at the in-process backend and follows it through the notice dot in
 * Settings to SystemMessageCenterActivity. The setup needs a friend because the group is created
 * with that friend invited. It also needs a memory record, whose transaction id ties the audit
 * request to the rejection. The last wait polls the backend until the listed notice counts as
 * read.
 */
package com.zenbenex.zhuamali

import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.setting.adapter.SettingAdapter
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.setting.view.SystemMessageCenterActivity
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 52: when the moderators turn down an anniversary card the user posted in a group, Settings shows the dot on
 * system notices; the notices screen lists it ("your memory posted in <group>") and the backend then counts it read.
 */
@RunWith(RobolectricTestRunner::class)
class Job52SystemNoticesTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun rejectedCardIsNoticedListedAndRead() {
        TestHost.start()
        val me = TestLogin.login()
        val token = me.token!!
        val (pal, palId) = BackendServer.login("13900139000")
        TestLogin.befriend(token, me.userInfo!!.id!!.toLong(), pal, palId)
        // The group name Trip is the name the notice text shows later.
        val group = TestLogin.call(token, "POST", "dramaly/groups/create", """{"group_name":"Trip","invite_user_ids":["$palId"]}""")!!.asJsonObject["group_id"].asLong
        // The card and its audit, as AnniversaryActivity and MaterialAuditManager send them; then the verdict.
        val tx = TestLogin.call(token, "POST", "dramaly/activity/memory/record", """{"group_id":$group,"memory_name":"First trip"}""")!!.asJsonObject["transaction_id"].asLong
        TestLogin.call(token, "POST", "dramaly/msg/audit", """{"transaction_id":$tx,"resource_type":"image","audit_source_scene":"activity"}""")
        // The rejection follows the audit request, so it applies to an audit the backend already
        // holds under this transaction id.
        BackendServer.rejectAudit(tx)

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val rows = settings.viewBind.settingList
        val row = (rows.adapter as SettingAdapter).items.indexOfFirst { it.ids == R.id.setting_activity_item_system_notification }
        // The dot is polled because it may appear only after Settings has loaded the notice state.
        TestHost.waitUntil("the notice dot") { TestViews.row(rows, row).findViewById<View>(R.id.tv_message_tip).visibility == View.VISIBLE }
        TestViews.row(rows, row).performClick()
        val open = shadowOf(settings).nextStartedActivity
        assertEquals(SystemMessageCenterActivity::class.java.name, open.component?.className)

        val notices = Robolectric.buildActivity(SystemMessageCenterActivity::class.java, open).setup().get()
        val list = notices.viewBind.rvRoot
        // Exactly one item is expected: the single rejected card.
        TestHost.waitUntil("the notice") { list.adapter!!.itemCount == 1 }
        assertEquals(notices.getString(R.string.your_memory_posted_in, "Trip"), TestViews.row(list, 0).findViewById<TextView>(R.id.tv_Introduction).text.toString())
        // single throws unless the backend holds exactly one audit_result message; the poll waits
        // until that message's read field becomes 1 after the list is shown.
        TestHost.waitUntil("the notice read") { BackendServer.state.comms.single { it.type == "audit_result" }.read == 1 }
    }
}
