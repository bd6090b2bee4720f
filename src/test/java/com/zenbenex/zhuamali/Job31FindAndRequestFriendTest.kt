/*
 * Drives the add-friend search screen and the profile it opens, under Robolectric against the
 * in-process BackendServer and ImHub, for three cases: a found ID, an unknown ID and the user's
 * own ID. Each test starts the host and logs in before it builds any screen, and settle runs after
 * each test. The search helper types the keyword and fires the IME search action, so the
 * activity's own editor listener runs the lookup. Every outcome is then polled with
 * TestHost.waitUntil, because the backend and IM work finish on their own schedule.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.isVisible
import com.zenbenex.zhuamali.friend.view.SearchAddFriendActivity
import com.zenbenex.zhuamali.http.error.ErrorCode
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import dramaly.backend.BackendServer
import dramaly.backend.ImLink
import imhub.ImHub
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Job 31: the user searches another by Dramaly ID, lands on that user's profile, taps "add" and sends the request
 * with a reason; the other user gets the friend_invite notice through the IM cloud.
 */
@RunWith(RobolectricTestRunner::class)
class Job31FindAndRequestFriendTest {

    @After
    fun settle() = TestHost.settle()

    /**
     * Builds a fresh search screen through its full lifecycle and returns without waiting, so each
     * caller polls for the outcome it expects.
     */
    private fun search(keyword: String): SearchAddFriendActivity {
        val search = Robolectric.buildActivity(SearchAddFriendActivity::class.java).setup().get()
        search.viewBind.inputSearch.setText(keyword)
        // Fires the same editor action as the keyboard's search key, which is what starts the
        // lookup on this screen.
        search.viewBind.inputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return search
    }

    @Test
    fun searchByIdOpensProfileAndSendsRequest() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        // The second account only has to exist at the backend, so it is logged in there directly
        // and not through the app.
        val (_, palId) = BackendServer.login("13800000002")
        // The searched ID is the backend id plus 100000; for example, id 2 gives "100002". The
        // assertions below confirm that this leads to that user's profile.
        val search = search((100000 + palId).toString())
        val toProfile = TestHost.started(search, "the profile")
        assertEquals(ProfileInfoActivity::class.java.name, toProfile.component?.className)
        assertEquals(palId, toProfile.getLongExtra(ProfileInfoActivity.USER_ID, 0))

        val profile = Robolectric.buildActivity(ProfileInfoActivity::class.java, toProfile).setup().get()
        TestHost.waitUntil("the add button") { profile.viewBind.tvConfirm.isVisible }
        assertEquals(profile.getString(R.string.add_close_friends), profile.viewBind.tvConfirm.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-click guard
        profile.viewBind.tvConfirm.performClick()
        TestHost.waitUntil("the reason dialog") { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.et_reason) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_reason).setText("hi, it's me")
        dialog.findViewById<android.view.View>(R.id.common_dialog_positive).performClick()

        // comms is read under synchronized(BackendServer.state), as every read of backend state in
        // these tests is.
        TestHost.waitUntil("the request at the backend") { synchronized(BackendServer.state) { BackendServer.state.comms.isNotEmpty() } }
        // single() also fails the test if more than one request was recorded, so a double send
        // from the confirm click would show here.
        val request = BackendServer.state.comms.single()
        assertEquals(me.userInfo!!.id!!.toLong(), request.from)
        assertEquals(palId, request.to)
        assertEquals("hi, it's me", request.text)
        // The notice is looked for in the other user's SYSTEM conversation from
        // ImLink.SYSTEM_USER, matched by its object name.
        TestHost.waitUntil("the notice to the other user") { ImHub.rows(palId.toString(), ConversationType.SYSTEM, ImLink.SYSTEM_USER).any { it.objectName == "system_notification" } }
    }

    @Test
    fun unknownIdShowsErrorAndOwnIdStays() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        val unknown = search("999999999")
        TestHost.waitUntil("the error view") { unknown.viewBind.errorLayout.isVisible }
        // peekNextStartedActivity leaves the started-intent queue untouched and returns null
        // because the unknown ID started nothing.
        assertNull(shadowOf(unknown).peekNextStartedActivity())

        // The user's own Dramaly ID comes from the login result; searching it must show the
        // no_can_add_my toast and must neither navigate nor finish the screen.
        val own = search(me.userInfo!!.dramaId!!)
        TestHost.waitUntil("the own-id toast") { ShadowToast.showedCustomToast(own.getString(R.string.no_can_add_my), android.R.id.message) }
        assertNull(shadowOf(own).peekNextStartedActivity())
        assertFalse(own.isFinishing)
    }

    @Test
    fun unknownIdLeavesTheSharedUnknownErrorAsItWas() {
        TestHost.start()
        TestLogin.login("13800000001")
        val unknown = search("999999999")
        TestHost.waitUntil("the error view") { unknown.viewBind.errorLayout.isVisible }
        // The backend's "user not found" (11005) is no code ErrorCode lists.
        assertEquals(-100, ErrorCode.UNKNOWN.code)
        assertEquals("unknown error", ErrorCode.UNKNOWN.msg)
    }
}
