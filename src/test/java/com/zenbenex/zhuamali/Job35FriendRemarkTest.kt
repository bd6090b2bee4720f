/*
 * Walks from a friend's profile to the remark screen and saves a new remark. Setup gives the
 * friend the nickname Pal and waits until NewMainActivity has put the friend in
 * friendRelationManager, so the profile opens as a friend's profile. Each activity is built from
 * the intent that the previous one queued, taken with nextStartedActivity. After the save, the
 * test polls the backend friends map, the local cache's noteName and the screen's finishing flag.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.view.isVisible
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.newmain.ui.my.SettingFriendRemarkActivity
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Job 35: from a friend's profile, "remark" opens the remark screen with the friend's name; saving a new name
 * stores it at the backend and in the local friend cache, and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class Job35FriendRemarkTest {

    @Test
    fun setRemarkFromProfile() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        val myId = me.userInfo!!.id!!.toLong()
        val (palToken, palId) = BackendServer.login("13800000002")
        TestLogin.call(palToken, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
        TestLogin.befriend(me.token!!, myId, palToken, palId)
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        // Waiting for the nickname as well means the cache already holds "Pal" when the remark
        // screen later shows it.
        TestHost.waitUntil("the friends loaded") { friendRelationManager.getFriend(palId)?.nickname == "Pal" }

        ProfileInfoActivity.start(main, palId)
        val profile = Robolectric.buildActivity(ProfileInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        TestHost.waitUntil("the friend's profile") { profile.viewBind.tvConfirm.isVisible }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        profile.viewBind.ivMore.performClick()
        // Finds a view by its text anywhere in the latest dialog's window; it returns null when
        // there is no dialog or no match.
        fun option(text: String) = (ShadowDialog.getLatestDialog()?.window?.decorView as? ViewGroup)?.allViews
            ?.firstOrNull { it is TextView && it.text == text }
        TestHost.waitUntil("the options") { option(profile.getString(R.string.remark)) != null }
        option(profile.getString(R.string.remark))!!.performClick()
        val toRemark = shadowOf(profile).nextStartedActivity
        assertEquals(SettingFriendRemarkActivity::class.java.name, toRemark.component?.className)

        val remark = Robolectric.buildActivity(SettingFriendRemarkActivity::class.java, toRemark).setup().get()
        // The field starts out holding "Pal", the friend's nickname.
        assertEquals("Pal", remark.viewBind.etEmail.text.toString())
        remark.viewBind.etEmail.setText("Buddy")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // tvRight is the save action; the one-second step just before it clears the click guard.
        remark.tvRight!!.performClick()
        // friends[myId][palId] is the entry that must hold the remark the user set for this
        // friend.
        TestHost.waitUntil("the remark at the backend") { synchronized(BackendServer.state) { BackendServer.state.friends[myId]?.get(palId) == "Buddy" } }
        TestHost.waitUntil("the remark in the local cache") { friendRelationManager.getFriend(palId)?.noteName == "Buddy" }
        TestHost.waitUntil("the screen closed") { remark.isFinishing }
    }
}
