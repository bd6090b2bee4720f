/*
 * Drives the MY tab of the main screen under Robolectric against the in-process backend and checks
 * where its header and rows lead. Each test starts the backend, runs the main looper's queued
 * tasks, logs in through TestLogin, then opens the tab with myTab before reading any view. Started
 * activities are popped one at a time from the activity's shadow, so each tap is followed by its
 * own read. TestHost.settle runs after each test.
 */
package com.zenbenex.zhuamali

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.setting.view.MyDataActivity
import com.zenbenex.zhuamali.newmain.ui.my.MyFragment
import com.zenbenex.zhuamali.newmain.ui.my.MyProfileInfoActivity
import com.zenbenex.zhuamali.setting.view.EditAvatarActivity
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.store.view.StoreActivity
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 46: the MY tab's header shows the user's name and Dramaly ID (a tap copies it), the avatar's pen leads to the
 * avatar page and the VIP badge of a non-subscriber to the store; its rows lead to their screens. A subscriber's badge
 * shows the expiry and leads nowhere.
 */
@RunWith(RobolectricTestRunner::class)
class Job46MyTabTest {
    /**
     * Hands cleanup to TestHost.settle after each test.
     */
    @After
    fun settle() = TestHost.settle()

    /**
     * Builds and starts the main activity, taps the MY tab entry and polls until the fragment
     * manager holds a MyFragment whose view exists. The also block captures that fragment into my
     * as a side effect of the poll, so my is only read after waitUntil has returned.
     */
    private fun myTab(): Pair<NewMainActivity, MyFragment> {
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        TestViews.tap(main.viewBind.myLayout)
        lateinit var my: MyFragment
        TestHost.waitUntil("the MY tab") { main.supportFragmentManager.fragments.filterIsInstance<MyFragment>().firstOrNull()?.also { my = it }?.view != null }
        return main to my
    }

    @Test
    fun headerAndRowsLeadToTheirScreens() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        // The userInfo returned by completeProfile supplies the dramaId that the header and the
        // clipboard are compared with.
        val me = TestLogin.completeProfile(TestLogin.login()).userInfo!!
        val (main, my) = myTab()
        val header = my.viewBind.mineHeader
        assertEquals("Mali", header.tvName.text.toString())
        assertEquals(me.dramaId, header.tvDramaId.text.toString())
        TestViews.tap(header.llDramaId)
        // The tap on the ID row must put exactly the shown ID into the clipboard's first item; a
        // null primaryClip fails at the !! before the comparison.
        assertEquals(me.dramaId, main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        TestHost.waitUntil("the toast") { TestViews.toast() == main.getString(R.string.id_copied_successfully) }

        // Pops the next started activity from the shadow's queue, so each call consumes one
        // launch, and it returns null when the last tap started nothing.
        fun next() = shadowOf(main).nextStartedActivity?.component?.className
        TestViews.tap(header.ivEditAvatar)
        assertEquals(EditAvatarActivity::class.java.name, next())
        TestViews.tap(header.ivVip)
        assertEquals(StoreActivity::class.java.name, next())
        val rows = my.viewBind.rvMineSetting
        // Positions are adapter positions in the settings list; positions 2, 4 and 5 are not
        // checked here.
        fun open(position: Int): String? { TestViews.tap(TestViews.row(rows, position)); return next() }
        assertEquals(MyProfileInfoActivity::class.java.name, open(0))
        assertEquals(MyDataActivity::class.java.name, open(1))
        assertEquals(StoreActivity::class.java.name, open(3))
        assertEquals(SettingActivity::class.java.name, open(6))
    }

    @Test
    fun subscribersBadgeShowsExpiryAndStays() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val info = TestLogin.login()
        // The order is placed before completeProfile and before the tab is built, so the header is
        // built for a subscriber.
        TestLogin.paidOrder(info.token!!, "month_vip")
        TestLogin.completeProfile(info)
        val (main, my) = myTab()
        val header = my.viewBind.mineHeader
        assertEquals(View.VISIBLE, header.tvExpiredTime.visibility)
        TestViews.tap(header.ivVip)
        // Null means the badge tap started no activity at all.
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
