/*
 * Checks the page listing the user's own stamps against the in-process backend. It seeds two users
 * who are friends and three stamps, then reads the MarkFeedFragment's adapter. A second test
 * recreates the page and counts its feed fragments.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import com.zenbenex.zhuamali.newmain.adapter.MarkListAdapter
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFeedFragment
import com.zenbenex.zhuamali.newmain.ui.my.MyProfileInfoActivity
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 47: "my stamps" (MyProfileInfoActivity, as the MY tab opens it) lists the user's own stamps only, newest first. */
@RunWith(RobolectricTestRunner::class)
class Job47MyProfileStampsTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun listsOnlyMyOwnStamps() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val me = TestLogin.completeProfile(TestLogin.login("13800000001"))
        val (palToken, palId) = BackendServer.login("13800000002")
        // With the two users as friends, the pal's stamp is left out for being someone else's, not
        // because this user cannot see it.
        TestLogin.befriend(me.token!!, me.userInfo!!.id!!.toLong(), palToken, palId)
        // Stamps are posted in the order first, pal's, second, so newest-first gives second then
        // first once the pal's stamp is dropped.
        TestLogin.call(me.token!!, "POST", "dramaly/stamp", """{"text":"first"}""")
        TestLogin.call(palToken, "POST", "dramaly/stamp", """{"text":"pal's"}""")
        TestLogin.call(me.token!!, "POST", "dramaly/stamp", """{"text":"second"}""")

        val page = Robolectric.buildActivity(MyProfileInfoActivity::class.java).setup().get()
        assertEquals(page.getString(R.string.my_mark), page.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        val feed = page.supportFragmentManager.fragments.filterIsInstance<MarkFeedFragment>().single()
        val adapter = feed.viewBind.recyclerView.adapter as MarkListAdapter
        // Only items with type 0 are counted and compared; items of any other type in the adapter
        // are ignored by both the wait and the check.
        TestHost.waitUntil("my stamps") { adapter.items.count { it.type == 0 } == 2 }
        assertEquals(listOf("second", "first"), adapter.items.filter { it.type == 0 }.map { it.text })
    }

    @Test
    fun turningTheScreenKeepsOneList() {
        TestHost.start()
        TestLogin.completeProfile(TestLogin.login("13800000001"))
        val page = Robolectric.buildActivity(MyProfileInfoActivity::class.java).setup()
        // recreate destroys and rebuilds the activity; a restored fragment plus a newly added one
        // would make this count 2.
        page.recreate()
        assertEquals(1, page.get().supportFragmentManager.fragments.filterIsInstance<MarkFeedFragment>().size)
    }
}
