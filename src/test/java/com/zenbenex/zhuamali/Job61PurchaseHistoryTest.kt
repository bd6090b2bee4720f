package com.zenbenex.zhuamali

import android.widget.TextView
import com.zenbenex.zhuamali.store.view.BuyHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 61: purchase history lists the user's paid orders from the backend, a suite as a lasting purchase and the
 * subscription with its period, each with price and order number; an order left unpaid is not among them. The list
 * pages on, 20 orders a page, through its refresh layout's load-more.
 */
@RunWith(RobolectricTestRunner::class)
class Job61PurchaseHistoryTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun paidOrdersAreListed() {
        TestHost.start()
        val token = TestLogin.login().token!!
        val suite = TestLogin.paidOrder(token, "suite_1")
        Thread.sleep(5)
        val vip = TestLogin.paidOrder(token, "month_vip")
        TestLogin.call(token, "POST", "dramaly/pay/order", """{"sku_code":"suite_2","pay_type":2}""")
        val history = Robolectric.buildActivity(BuyHistoryActivity::class.java).setup().get()
        val list = history.viewBind.rvRoot
        TestHost.waitUntil("the orders") { list.adapter!!.itemCount == 3 }  // two orders and the end footer

        fun texts(position: Int) = TestViews.row(list, position).let { row ->
            listOf(R.id.tv_buy_type_name, R.id.tv_nam, R.id.tv_play_price_v, R.id.tv_play_order_v).map { row.findViewById<TextView>(it).text.toString() }
        }
        assertEquals(listOf("会员订阅", "会员有效期", "15.00", vip), texts(0))
        assertEquals(listOf("套餐购买", "Suite 1", "6.00", suite), texts(1))
        assertEquals("永久有效", TestViews.row(list, 1).findViewById<TextView>(R.id.tv_date).text.toString())
    }

    @Test
    fun pagesOnThroughItsLayout() {
        TestHost.start()
        val token = TestLogin.login().token!!
        repeat(21) { TestLogin.paidOrder(token, "suite_1") }
        val history = Robolectric.buildActivity(BuyHistoryActivity::class.java).setup().get()
        val list = history.viewBind.rvRoot
        TestHost.waitUntil("the first page") { list.adapter!!.itemCount == 20 }
        assertTrue(history.viewBind.drlRoot.autoLoadMore())
        TestHost.waitUntil("the second page and the end footer") { list.adapter!!.itemCount == 22 }
    }
}
