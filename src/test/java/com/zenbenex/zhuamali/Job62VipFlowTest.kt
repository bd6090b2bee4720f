/*
 * Runs a full VIP purchase against the in-process BackendServer. Four messages are posted so the
 * room history has four scenes, and a fake WeChat package is installed. RoomHistoryActivity is
 * then started through its own launch helper. Picking all four scenes raises the VIP offer, which
 * leads to the pay sheet and, once the protocol is ticked, to an order on the backend. Each read
 * of BackendServer.state holds the state object's monitor.
 */
package com.zenbenex.zhuamali

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.zenbenex.zhuamali.history.RoomHistoryActivity
import com.zenbenex.zhuamali.history.RoomHistoryBean
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.wxapi.WXPayEntryActivity
import dramaly.backend.BackendServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 62: subscribing from a VIP gate (the room history's fourth pick) and paying makes the user VIP, and
 * UserInfoManager.vipFlow carries the change to the open screen: the offer closes and the fourth pick is taken.
 */
@RunWith(RobolectricTestRunner::class)
class Job62VipFlowTest {
    /** Taps a scene: past the double-tap guard first, since the window's own layout pass may recycle a row held across it. */
    private fun pick(list: RecyclerView, position: Int) {
        // Advances the main looper 600 ms before each tap, so every pick lands after the
        // double-tap guard lets clicks through again and the row is looked up after any pending
        // layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        TestViews.row(list, position).findViewById<View>(R.id.room_view).performClick()
    }


    @After
    fun settle() = TestHost.settle()

    @Test
    fun paidSubscriptionLiftsTheGateOnTheOpenScreen() {
        TestHost.start()
        val me = TestLogin.completeProfile(TestLogin.login())
        (1..4).forEach { TestLogin.call(me.token!!, "POST", "dramaly/msg/send", """{"text":"scene $it","msg_type":1}""") }
        // A package named com.tencent.mm with a placeholder signature goes into the shadow package
        // manager, so the app takes the path where WeChat is present and makes an order.
        @Suppress("DEPRECATION")
        val weChat = PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("00")) }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(weChat)

        RoomHistoryActivity.launch(me.userInfo!!.id!!.toLong(), isMyRoom = true)
        // The launch helper only starts an intent; the test takes that intent from the application
        // shadow and builds the activity from it.
        val history = Robolectric.buildActivity(RoomHistoryActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val list = history.viewBind.historyList
        TestHost.waitUntil("the history") { list.adapter?.itemCount == 4 }
        (0 until 4).forEach { pick(list, it) }
        // After the fourth pick the VIP gate dialog is showing, and tapping its root view moves on
        // to the pay sheet.
        TestViews.tap(TestViews.dialog(history).findViewById<View>(R.id.v_root))
        TestHost.waitUntil("the pay sheet") { TestViews.dialog(history).findViewById<View>(R.id.btn_pay) != null }
        TestViews.dialog(history).findViewById<View>(R.id.iv_protocol_icon).performClick()
        TestViews.dialog(history).findViewById<View>(R.id.btn_pay).performClick()
        TestHost.waitUntil("the order") { synchronized(BackendServer.state) { BackendServer.state.orders.isNotEmpty() } }
        val order = synchronized(BackendServer.state) { BackendServer.state.orders.values.single() }

        // The order is marked paid before the SDK callback so that the app's check against the
        // backend finds it paid; otherwise the flow ends as a payment failure.
        BackendServer.markPaid(order.uuid)
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
            .onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK; prepayId = order.prepayId })
        TestHost.waitUntil("the stored VIP") { UserInfoManager.isVip() }
        // The test never dismisses the offer itself, so its removal here comes from the VIP change
        // reaching this open screen.
        TestHost.waitUntil("the offer closed") { (history.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog?)?.isAdded != true }

        // The fourth scene, gated before, can now be picked, and sharing carries all four scenes
        // in PREVIEW_ITEMS.
        pick(list, 3)
        history.viewBind.shareButton.performClick()
        assertEquals(4, shadowOf(history).nextStartedActivity.getParcelableArrayListExtra<RoomHistoryBean>("PREVIEW_ITEMS")!!.size)
        // The backend's own user record is VIP too, not only the app's stored copy.
        assertTrue(synchronized(BackendServer.state) { BackendServer.state.users[me.userInfo!!.id!!.toLong()]!!.vip })
    }
}
