/*
 * Checks the home quick menu row by row. For each label and activity pair, in the order of the
 * rows, the "+" view is tapped again and the popup the app showed last is read. The test then
 * waits for the row at that index, checks its label, and clicks it. That click must start the
 * matching activity and close the popup.
 */
package com.zenbenex.zhuamali

import android.Manifest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.friend.view.AddFriendActivity
import com.zenbenex.zhuamali.friend.view.SelectFriendActivity
import com.zenbenex.zhuamali.qrcode.ScanActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 18: the home "+" opens the quick menu; its rows open AddFriendActivity, SelectFriendActivity and ScanActivity. */
@RunWith(RobolectricTestRunner::class)
class Job18QuickMenuTest {

    @Test
    fun eachMenuRowOpensItsScreen() {
        // Called only for its sign-in side effects; the returned pair is unused.
        TestChat.pals()
        // The camera permission is granted before the home screen exists, so the Scan row is
        // clicked with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val home = TestChat.home()
        val expected = listOf(
            "Add friends" to AddFriendActivity::class.java,
            "Start chat" to SelectFriendActivity::class.java,
            "Scan" to ScanActivity::class.java,
        )
        // The menu is opened anew on each pass, because each row click closes it, as the last
        // assertion shows.
        expected.forEachIndexed { i, (label, screen) ->
            TestViews.tap(TestChat.homeFragment(home).viewBind.ivChat)
            // The !! fails the test if tapping opened no popup at all.
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
            val rows = menu.contentView.findViewById<RecyclerView>(R.id.rv_chat_options)
            // Rows are laid out asynchronously, so the view holder at index i may be null at
            // first.
            TestHost.waitUntil("the menu rows") { rows.findViewHolderForAdapterPosition(i) != null }
            val row = rows.findViewHolderForAdapterPosition(i)!!.itemView
            assertEquals(label, row.findViewById<TextView>(R.id.tv_chat_option).text.toString())
            row.performClick()
            // nextStartedActivity takes the intent away, so each pass sees only the activity its
            // own click started.
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component?.className)
            assertEquals(false, menu.isShowing)
        }
    }
}
