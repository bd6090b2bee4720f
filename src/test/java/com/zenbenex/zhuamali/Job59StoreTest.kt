/*
 * Robolectric tests that open StoreActivity after a TestHost start and a login, wait for its
 * RecyclerView to fill from the backend, then read rows by position. For a plain user the list
 * holds four items: the subscription header at position 0, then suites at 1 and 2. For a user with
 * a paid month_vip order it holds three, starting with the first suite. A click on a row's cl_root
 * either opens the buy dialog or, for the subscriber, shows a toast and adds no CommonDialog.
 */
package com.zenbenex.zhuamali

import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.store.view.StoreActivity
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 59: the store lists the subscription header and the suites the backend sells, with their prices; tapping a
 * suite not owned opens its buy dialog. A subscriber owns everything: no header, and a tap only says it is unlocked.
 */
@RunWith(RobolectricTestRunner::class)
class Job59StoreTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun storeListsSkusAndOpensBuyDialog() {
        TestHost.start()
        TestLogin.login()
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        val list = store.viewBind.rvRoot
        // Four rows for a non-subscriber: the header, Suite 1, Suite 2 and a last row this test
        // does not inspect.
        TestHost.waitUntil("the suites") { list.adapter!!.itemCount == 4 }
        val items = (0 until 4).map { TestViews.row(list, it) }
        assertEquals("15.00", items[0].findViewById<TextView>(R.id.tv_price_top).text.toString())
        assertEquals(listOf("Suite 1" to "6.00", "Suite 2" to "12.00"), items.subList(1, 3).map {
            it.findViewById<TextView>(R.id.tv_title).text.toString() to it.findViewById<TextView>(R.id.tv_price).text.toString()
        })

        items[2].findViewById<View>(R.id.cl_root).performClick()
        val buy = TestViews.dialog(store)
        assertEquals(store.getString(R.string.buy_current_assets, "12.00"), buy.findViewById<TextView>(R.id.tv_buy).text.toString())
    }

    @Test
    fun subscriberSeesNoHeaderAndSuitesUnlocked() {
        TestHost.start()
        // The month_vip order is paid for this number before the app logs in with it, so the first
        // profile the app loads is already a subscriber.
        TestLogin.paidOrder(BackendServer.login("13800138000").first, "month_vip")
        TestLogin.login("13800138000")
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        val list = store.viewBind.rvRoot
        TestHost.waitUntil("the suites") { list.adapter!!.itemCount == 3 }
        val first = TestViews.row(list, 0)
        assertEquals("Suite 1", first.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(first.findViewById<View>(R.id.subscribe).visibility == View.VISIBLE)
        first.findViewById<View>(R.id.cl_root).performClick()
        TestHost.waitUntil("the unlocked toast") { TestViews.toast() == store.getString(R.string.unlock_set) }
        assertEquals(null, store.supportFragmentManager.findFragmentByTag("CommonDialog"))
    }
}
