package com.zenbenex.zhuamali

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.main.fragment.CommonTabFragment
import com.zenbenex.zhuamali.main.CreateOrUpdateAvatarActivity
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.view.InitSettingNickNameActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 5: the new user's avatar is drawn, uploaded and saved with the dress; onboarding goes on to the nickname. An outfit
 * with a material of an unbought suite is refused by the backend and the purchase dialog is offered instead.
 */
@RunWith(RobolectricTestRunner::class)
class Job05CreateAvatarTest {

    @After
    fun settle() = TestHost.settle()

    /** A logged-in new user (no dress yet) on the avatar screen in create mode. */
    private fun openForNewUser(): Pair<Long, CreateOrUpdateAvatarActivity> {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val id = TestLogin.login().userInfo!!.id!!.toLong()
        GlobalConfig.isPrivacyAgree = true
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateOrUpdateAvatarActivity::class.java)
            .putExtra(CreateOrUpdateAvatarActivity.IS_CREATE_KEY, true)
        return id to Robolectric.buildActivity(CreateOrUpdateAvatarActivity::class.java, intent).setup().get()
    }

    @Test
    fun createdAvatarIsUploadedAndSaved() {
        val (id, screen) = openForNewUser()
        TestHost.waitUntil("the material tabs") { screen.supportFragmentManager.fragments.any { it is CommonTabFragment } }

        TestViews.tap(screen.ivFinish!!)
        assertEquals(InitSettingNickNameActivity::class.java.name, TestHost.started(screen, "the nickname screen").component?.className)
        val user = BackendServer.state.users[id]!!
        assertTrue(user.hasSetDress)
        assertTrue(BackendServer.state.files[user.avatar!!.removePrefix(BackendServer.baseUrl)]!!.isNotEmpty())
        assertEquals(user.avatar, UserInfoManager.getUserInfo()?.avatar)
    }

    @Test
    fun unpurchasedOutfitOffersThePurchase() {
        val (id, screen) = openForNewUser()
        TestHost.waitUntil("the material list") {
            screen.supportFragmentManager.fragments.any { it is CommonTabFragment && it.isResumed && it.view != null }
        }

        // The first tab's last material belongs to a suite the user has not bought.
        val list = screen.supportFragmentManager.fragments.filterIsInstance<CommonTabFragment>().first { it.isResumed }
            .requireView().findViewById<RecyclerView>(R.id.rv_material)
        TestHost.waitUntil("the materials") { (list.adapter?.itemCount ?: 0) > 0 }
        TestViews.tap(TestViews.row(list, list.adapter!!.itemCount - 1))
        TestViews.tap(screen.ivFinish!!)
        val dialog = TestViews.dialog(screen)
        assertNotNull(dialog.findViewById<View>(R.id.iv_avatar))
        assertFalse(BackendServer.state.users[id]!!.hasSetDress)
        assertNull(shadowOf(screen).peekNextStartedActivity())
    }
}

