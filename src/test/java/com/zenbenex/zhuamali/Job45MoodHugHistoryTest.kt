/*
 * Follows a friend's hug from the backend to the MARK tab's hug history. The friend posts a hug
 * for the user's id to cuddle_user; the mood card must show one unread hug, and tapping it shows
 * MoodCuddleHistoryDialog under the tag mood_stickers_dialog in MarkFragment's child manager. The
 * sheet's list must name the friend; opening it records the hugs as read at the backend and hides
 * the badge. Tapping the friend starts ProfileInfoActivity from main with the friend's id and
 * removes the sheet's fragment.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.dialog.MoodCuddleHistoryDialog
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFragment
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 45: a friend's hug shows as unread on my MARK card; the hug button opens the hug history, which lists the friend
 * from the backend and clears the unread count there; tapping the friend opens their profile and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class Job45MoodHugHistoryTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun friendsHugIsListedAndRead() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val (me, palToken, palId) = TestLogin.meAndPal()
        val myId = me.userInfo!!.id!!.toLong()
        // Pal's hug, as ProfileInfoViewModel.moodCuddleUser sends it.
        TestLogin.call(palToken, "POST", "dramaly/mood/cuddle_user", """{"target_user_id":$myId,"cuddle_animation":1,"count":3}""")

        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        TestViews.tap(main.viewBind.markLayout)
        lateinit var mark: MarkFragment
        // The predicate assigns mark itself; a non-null view means viewBind can be read.
        TestHost.waitUntil("the MARK tab") { main.supportFragmentManager.fragments.filterIsInstance<MarkFragment>().firstOrNull()?.also { mark = it }?.view != null }
        val card = mark.viewBind.moodCard
        TestHost.waitUntil("the unread hug") { card.findViewById<TextView>(R.id.tv_tietie_unread_count).let { it.visibility == View.VISIBLE && it.text == "1" } }
        TestViews.tap(card.findViewById(R.id.rl_tietie))

        lateinit var sheet: MoodCuddleHistoryDialog
        // The as cast throws if another fragment type held the tag; the wait ends once the sheet's
        // dialog exists.
        TestHost.waitUntil("the hug history") { mark.childFragmentManager.findFragmentByTag("mood_stickers_dialog")?.let { it as MoodCuddleHistoryDialog }?.also { sheet = it }?.dialog != null }
        // The list lives in the sheet's dialog window, not in the fragment's own view.
        val rows = sheet.dialog!!.findViewById<RecyclerView>(R.id.rv_mood_stickers)
        TestHost.waitUntil("the hug listed") { rows.adapter!!.itemCount == 1 && TestViews.row(rows, 0).findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        assertEquals("Pal", TestViews.row(rows, 0).findViewById<TextView>(R.id.tv_name).text.toString())
        // Any non-null cuddleSeen entry for the user counts as the hugs being read.
        TestHost.waitUntil("the hugs read") { synchronized(BackendServer.state) { BackendServer.state.cuddleSeen[myId] } != null }
        // The badge must become GONE, not merely INVISIBLE.
        TestHost.waitUntil("the badge gone") { card.findViewById<View>(R.id.tv_tietie_unread_count).visibility == View.GONE }

        TestViews.tap(TestViews.row(rows, 0))
        // The profile is started through main, the activity hosting the sheet, so main's shadow
        // records it.
        val profile = shadowOf(main).nextStartedActivity
        assertEquals(ProfileInfoActivity::class.java.name, profile.component?.className)
        assertEquals(palId, profile.getLongExtra(ProfileInfoActivity.USER_ID, 0))
        // The tag is only freed once the sheet is dismissed.
        TestHost.waitUntil("the sheet closed") { mark.childFragmentManager.findFragmentByTag("mood_stickers_dialog") == null }
    }
}
