package com.zenbenex.zhuamali

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.view.View
import android.widget.TextView
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.store.adapter.StoreAdapter
import com.zenbenex.zhuamali.wxapi.WXPayEntryActivity
import dramaly.backend.Order
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.zenbenex.zhuamali.store.view.StoreActivity
import dramaly.backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 60: buying a suite goes through the pay sheet, which holds back until the protocol is ticked; then, with
 * WeChat not installed on the device, the app says so and makes no order. With WeChat there, an order is made and
 * WeChat's answer is checked against the backend: an order left unpaid ends as a failure, a paid one owns the suite.
 */
@RunWith(RobolectricTestRunner::class)
class Job60PayWithWeChatTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun paySheetNeedsProtocolThenWeChatMissingStopsBeforeOrder() {
        TestHost.start()
        TestLogin.login()
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        val list = store.viewBind.rvRoot
        TestHost.waitUntil("the suites") { list.adapter!!.itemCount == 4 }
        TestViews.row(list, 1).findViewById<View>(R.id.cl_root).performClick()
        TestViews.tap(TestViews.dialog(store).findViewById(R.id.tv_buy))
        TestHost.waitUntil("the pay sheet") { TestViews.dialog(store).findViewById<View>(R.id.btn_pay) != null }
        val sheet = TestViews.dialog(store)

        sheet.findViewById<View>(R.id.btn_pay).performClick()
        TestHost.waitUntil("the protocol hint") { TestViews.toast() == "请先勾选支付协议" }
        sheet.findViewById<View>(R.id.iv_protocol_icon).performClick()
        assertTrue(sheet.findViewById<View>(R.id.btn_pay).isSelected)
        sheet.findViewById<View>(R.id.btn_pay).performClick()
        TestHost.waitUntil("the install hint") { TestViews.toast() == store.getString(R.string.pay_intasll_app_tips) }
        assertTrue(BackendServer.state.orders.isEmpty())
    }

    /** Store → suite → buy → tick → pay, with WeChat installed: returns the order the backend made for it. */
    private fun payForSuiteWithWeChat(): Pair<StoreActivity, Order> {
        @Suppress("DEPRECATION")
        val weChat = PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("00")) }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(weChat)
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        val list = store.viewBind.rvRoot
        TestHost.waitUntil("the suites") { list.adapter!!.itemCount == 4 }
        TestViews.row(list, 1).findViewById<View>(R.id.cl_root).performClick()
        TestViews.tap(TestViews.dialog(store).findViewById(R.id.tv_buy))
        TestHost.waitUntil("the pay sheet") { TestViews.dialog(store).findViewById<View>(R.id.btn_pay) != null }
        TestViews.dialog(store).findViewById<View>(R.id.iv_protocol_icon).performClick()
        TestViews.dialog(store).findViewById<View>(R.id.btn_pay).performClick()
        TestHost.waitUntil("the order") { BackendServer.state.orders.isNotEmpty() }
        return store to BackendServer.state.orders.values.single()
    }

    /** WeChat reports the payment done to the app's entry activity, as its SDK hands it on. */
    private fun weChatSaysPaid(order: Order) {
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
            .onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK; prepayId = order.prepayId })
    }

    @Test
    fun unpaidOrderEndsAsFailure() {
        TestHost.start()
        TestLogin.login()
        val (store, order) = payForSuiteWithWeChat()
        weChatSaysPaid(order)
        TestHost.waitUntil("the failure after the checks") { TestViews.toast() == store.getString(R.string.pay_failed) }
        assertFalse(order.paid)
        assertEquals("6.00", TestViews.row(store.viewBind.rvRoot, 1).findViewById<TextView>(R.id.tv_price).text.toString())
    }

    @Test
    fun paidOrderOwnsTheSuite() {
        TestHost.start()
        TestLogin.login()
        val (store, order) = payForSuiteWithWeChat()
        BackendServer.markPaid(order.uuid)
        weChatSaysPaid(order)
        val list = store.viewBind.rvRoot
        TestHost.waitUntil("the suite owned") { (list.adapter as StoreAdapter).items.any { it.code == "suite_1" && it.owned == true } }
        assertEquals("suite_1", (list.adapter as StoreAdapter).items.last().code)  // moved to the end
        TestHost.waitUntil("the stored user") { UserInfoManager.getUserInfo()?.ownedSuite?.contains(1) == true }
    }
}
