/*
 * One test sets up a friendship on the backend, opens NewMainActivity, and checks both tab
 * switching and friend preloading. Fragments are looked up with their class name as the tag. A tab
 * counts as shown only while its fragment is added and not hidden, so each switch must hide the
 * previous tab as well as show the new one. Friend preloading is read from friendRelationManager
 * without opening any friends screen.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.home.HomeFragment
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFragment
import com.zenbenex.zhuamali.newmain.ui.my.MyFragment
import com.zenbenex.zhuamali.utils.GlobalConfig
import dramaly.backend.BackendServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 9: the main screen opens on HOME, the MARK and MY tabs switch the fragment shown, and the friends are preloaded. */
@RunWith(RobolectricTestRunner::class)
class Job09MainTabsTest {

    @After
    fun settle() = TestHost.settle()

    @Test
    fun mainScreenSwitchesTabsAndPreloadsFriends() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val me = TestLogin.login()
        // A second backend user whose token and id are needed to make the friendship.
        val (friendToken, friendId) = BackendServer.login("13900000001")
        // Befriending takes both sides' tokens and ids, so the friendship exists before the main
        // screen loads.
        TestLogin.befriend(me.token!!, me.userInfo!!.id!!.toLong(), friendToken, friendId)
        GlobalConfig.isPrivacyAgree = true

        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val fm = main.supportFragmentManager
        // A missing fragment makes the let result null, and null == true is false.
        fun shown(cls: Class<*>) = fm.findFragmentByTag(cls.name)?.let { it.isAdded && !it.isHidden } == true
        TestHost.waitUntil("the home tab") { shown(HomeFragment::class.java) }
        TestViews.tap(main.viewBind.markLayout)
        TestHost.waitUntil("the mark tab") { shown(MarkFragment::class.java) }
        // Switching tabs must hide the fragment shown before.
        assertFalse(shown(HomeFragment::class.java))
        TestViews.tap(main.viewBind.myLayout)
        TestHost.waitUntil("the my tab") { shown(MyFragment::class.java) }
        assertFalse(shown(MarkFragment::class.java))
        // Polled because the friend list may arrive after the tabs have switched.
        TestHost.waitUntil("the friends preload") { friendRelationManager.getFriend(friendId) != null }
        assertTrue(friendRelationManager.isFriend(friendId))
    }
}
