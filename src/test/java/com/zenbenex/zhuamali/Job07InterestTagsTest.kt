/*
 * One Robolectric test opens LabelActivity in create mode after a fresh login, waits until both
 * tag lists are filled from the backend, and picks tags by tapping child views at fixed positions.
 * The finish button is checked after two picks and again after the third. After the tap on finish,
 * the test checks the started intent and the backend user's tags. It then polls UserInfoManager
 * until the stored tags hold the same ids in the same order.
 */
package com.zenbenex.zhuamali

import android.content.Intent
import android.os.Looper
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.view.InfoActivity
import com.zenbenex.zhuamali.setting.view.LabelActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 7: onboarding's tag page lists the backend's tag groups; the next step opens only from three picked tags, and then
 * the tags are saved on the backend and in the stored user, and the profile details page opens.
 */
@RunWith(RobolectricTestRunner::class)
class Job07InterestTagsTest {

    @After
    fun settle() = TestHost.settle()

    @Test
    fun threePickedTagsAreSavedAndOnboardingGoesOn() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val id = TestLogin.login().userInfo!!.id!!.toLong()
        GlobalConfig.isPrivacyAgree = true
        val intent = Intent(RuntimeEnvironment.getApplication(), LabelActivity::class.java).putExtra(LabelActivity.CREATE_KEY, true)
        val page = Robolectric.buildActivity(LabelActivity::class.java, intent).setup().get()
        // Both lists must have rows because the picks come from both; the interest list also needs
        // at least three children for the tap at index 2.
        TestHost.waitUntil("the tag groups") { page.viewBind.lvInterest.childCount > 0 && page.viewBind.lvMbti.childCount > 0 }

        // Positions count from zero and the resource ids from one, so children 0 and 2 are
        // interests_1 and interests_3 in the expected list.
        TestViews.tap(page.viewBind.lvInterest.getChildAt(0))
        TestViews.tap(page.viewBind.lvInterest.getChildAt(2))
        // Two picks are not enough to go on.
        assertFalse(page.viewBind.ivFinish.isEnabled)
        // Child 1 of the MBTI list is mbti_2, the third pick, which enables finish.
        TestViews.tap(page.viewBind.lvMbti.getChildAt(1))
        assertTrue(page.viewBind.ivFinish.isEnabled)
        TestViews.tap(page.viewBind.ivFinish)

        assertEquals(InfoActivity::class.java.name, TestHost.started(page, "the details page").component?.className)
        val picked = listOf("interests_1", "interests_3", "mbti_2")
        // The backend keeps each tag as a JSON object; only resource_id is compared, in the order
        // the tags were tapped.
        assertEquals(picked, BackendServer.state.users[id]!!.tags.map { it.asJsonObject["resource_id"].asString })
        // Polled rather than asserted at once, so the stored copy only has to match eventually.
        TestHost.waitUntil("the stored tags") { UserInfoManager.getUserInfo()?.tags?.map { it.resourceId } == picked }
    }
}
