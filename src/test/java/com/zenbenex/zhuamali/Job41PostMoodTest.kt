package com.zenbenex.zhuamali

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.main.fragment.CommonTabFragment
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.mark.EditMoodActivity
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFragment
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 41: from the MARK tab's edit button the user edits the mood card; a card of free materials passes the
 * backend's purchase check and is posted (card picture uploaded, mood created, shown as a mood stamp); a card
 * with a material of an unbought suite is refused by the check and the mall dialog is offered instead.
 */
@RunWith(RobolectricTestRunner::class)
class Job41PostMoodTest {
    private var myId = 0L

    @After
    fun settle() = TestHost.settle()

    private fun db() = BackendServer.state

    private fun editor(): EditMoodActivity {
        TestHost.start()
        myId = TestLogin.login("13800000001").userInfo!!.id!!.toLong()
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        TestViews.tap(main.viewBind.markLayout)
        TestHost.waitUntil("the mark tab") { main.supportFragmentManager.fragments.any { it is MarkFragment && it.isResumed } }
        val mark = main.supportFragmentManager.fragments.filterIsInstance<MarkFragment>().single()
        // The tab asks the backend for my mood centre as it opens; a tap before the answer opens the editor without it.
        var intent: android.content.Intent? = null
        TestHost.waitUntil("the editor with my mood centre") {
            TestViews.tap(mark.viewBind.ivEdit)
            intent = shadowOf(main).nextStartedActivity
            intent?.hasExtra(EditMoodActivity.MOOD_CENTER_BEAN) == true
        }
        val editor = Robolectric.buildActivity(EditMoodActivity::class.java, intent!!).setup().get()
        TestHost.waitUntil("the material tabs") { editor.supportFragmentManager.fragments.any { it is CommonTabFragment } }
        return editor
    }

    @Test
    fun freeMoodIsPosted() {
        val editor = editor()
        TestViews.tap(editor.viewBind.ivFinsh)
        TestHost.waitUntil("the mood at the backend") { synchronized(db()) { db().moods.containsKey(myId) } }
        assertTrue(editor.isFinishing)
        val mood = synchronized(db()) { db().moods[myId]!! }
        val image = mood["mood_image"].asString.removePrefix(BackendServer.baseUrl)
        assertTrue(synchronized(db()) { db().files[image] }!!.isNotEmpty())
        assertEquals("mood", synchronized(db()) { db().stamps.values.single()["from_type"].asString })
        val avatar = mood["avatar"].asString.removePrefix(BackendServer.baseUrl)
        TestHost.waitUntil("the card's avatar stored as mine") { UserInfoManager.getUserInfo()?.avatar?.endsWith(avatar) == true }
    }

    @Test
    fun unboughtMaterialOffersTheMall() {
        val editor = editor()
        editor.viewBind.avatarViewPager.setSelectedPosition(1)   // the head tab
        TestHost.waitUntil("the head materials") {
            editor.supportFragmentManager.fragments.filterIsInstance<CommonTabFragment>().any { it.isResumed && (it.view?.findViewById<RecyclerView>(R.id.rv_material)?.adapter?.itemCount ?: 0) > 0 }
        }
        val list = editor.supportFragmentManager.fragments.filterIsInstance<CommonTabFragment>().first { it.isResumed }
            .requireView().findViewById<RecyclerView>(R.id.rv_material)
        TestViews.tap(TestViews.row(list, list.adapter!!.itemCount - 1))
        TestViews.tap(editor.viewBind.ivFinsh)
        val dialog = TestViews.dialog(editor)
        assertNotNull(dialog.findViewById<View>(R.id.v_root))
        assertTrue(synchronized(db()) { db().moods.isEmpty() && db().stamps.isEmpty() })
        assertTrue(!editor.isFinishing)
    }
}
