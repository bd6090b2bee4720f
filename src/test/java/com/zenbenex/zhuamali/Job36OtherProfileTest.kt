/*
 * Covers a friend's profile. It shows the friend's stamp and a send-message button, the hug
 * reaches both the backend and the IM system conversation, and delete friend ends the friendship
 * in both directions. friends() makes two accounts friends, posts a stamp as the friend and waits
 * for the friend cache; profile() then opens the friend's profile from the intent the main screen
 * queued. myId and palId are filled by friends() and must not be read before it runs.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.view.isVisible
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.adapter.MarkListAdapter
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFeedFragment
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import dramaly.backend.BackendServer
import dramaly.backend.ImLink
import imhub.ImHub
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Job 36: a friend's profile shows the friend's stamps and "send message" (opening the chat); the hug sends a
 * cuddle to the friend (backend and IM notice); "delete friend" from the options, confirmed, ends the friendship.
 */
@RunWith(RobolectricTestRunner::class)
class Job36OtherProfileTest {

    @After
    fun settle() = TestHost.settle()

    private var myId = 0L
    private var palId = 0L

    /**
     * Order matters: the friendship is made and the stamp posted before NewMainActivity starts,
     * and the method returns only once the cache knows the friend.
     */
    private fun friends(): NewMainActivity {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        myId = me.userInfo!!.id!!.toLong()
        val (palToken, pal) = BackendServer.login("13800000002")
        palId = pal
        TestLogin.call(palToken, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
        TestLogin.befriend(me.token!!, myId, palToken, palId)
        TestLogin.call(palToken, "POST", "dramaly/stamp", """{"text":"pal stamp"}""")
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        TestHost.waitUntil("the friends loaded") { friendRelationManager.getFriend(palId) != null }
        return main
    }

    private fun profile(main: NewMainActivity): ProfileInfoActivity {
        ProfileInfoActivity.start(main, palId)
        val profile = Robolectric.buildActivity(ProfileInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // A visible tvConfirm marks the profile as loaded; the one-second step after it clears the
        // click guard for the clicks that follow.
        TestHost.waitUntil("the friend's profile") { profile.viewBind.tvConfirm.isVisible }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return profile
    }

    @Test
    fun friendsProfileStampsMessageAndHug() {
        val profile = profile(friends())
        assertEquals(profile.getString(R.string.send_message), profile.viewBind.tvConfirm.text.toString())
        // The stamps come from the single MarkFeedFragment the profile hosts; single() fails if
        // there is none or more than one.
        val feed = profile.supportFragmentManager.fragments.filterIsInstance<MarkFeedFragment>().single()
        TestHost.waitUntil("the friend's stamps") {
            (feed.viewBind.recyclerView.adapter as MarkListAdapter).items.any { it.type == 0 && it.text == "pal stamp" }
        }

        // Clicking rl_tietie in the mood card sends the hug.
        profile.viewBind.moodCard.findViewById<View>(R.id.rl_tietie).performClick()
        TestHost.waitUntil("the hug at the backend") {
            // Each cuddles entry is a JSON object whose from and to fields hold user ids.
            synchronized(BackendServer.state) { BackendServer.state.cuddles.any { it["from"].asLong == myId && it["to"].asLong == palId } }
        }
        // The IM notice is checked once right after the backend poll, without polling of its own,
        // by its DR:StampNtf object name in the friend's system conversation.
        assertTrue(ImHub.rows(palId.toString(), ConversationType.SYSTEM, ImLink.SYSTEM_USER).any { it.objectName == "DR:StampNtf" })

        // tvConfirm now reads send_message, so the click opens the private chat addressed by the
        // friend's id.
        profile.viewBind.tvConfirm.performClick()
        val chat = shadowOf(profile).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(palId.toString(), chat.getStringExtra("target_id_key"))
    }

    @Test
    fun deleteFriendFromOptions() {
        val profile = profile(friends())
        profile.viewBind.ivMore.performClick()
        // The same text lookup finds both the option and, later, the confirm button.
        fun option(text: String) = (ShadowDialog.getLatestDialog()?.window?.decorView as? ViewGroup)?.allViews
            ?.firstOrNull { it is TextView && it.text == text }
        TestHost.waitUntil("the options") { option(profile.getString(R.string.delete_close_friends)) != null }
        option(profile.getString(R.string.delete_close_friends))!!.performClick()
        TestHost.waitUntil("the confirmation") { option(profile.getString(R.string.delete)) != null }
        option(profile.getString(R.string.delete))!!.performClick()
        // This is asserted right away because the profile closes on confirm; the backend and cache
        // results are polled after it.
        assertTrue(profile.isFinishing)
        TestHost.waitUntil("the friendship ended") { synchronized(BackendServer.state) { !BackendServer.state.isFriend(myId, palId) } }
        TestHost.waitUntil("the friend out of the local cache") { !friendRelationManager.isFriend(palId) }
        // The friendship must also be gone in the reverse direction, from the friend to the user.
        assertFalse(synchronized(BackendServer.state) { BackendServer.state.isFriend(palId, myId) })
    }
}
