/*
 * One test publishes an ad entry on the backend and opens the main screen. It expects that screen
 * to start WebViewActivity as a dialog with the ad's url. After that page runs its full lifecycle,
 * a second main screen starts nothing. Setup matches the other main-screen tests: an emptied
 * dialog queue, a completed profile, privacy agreed and notification permission granted.
 */
package com.zenbenex.zhuamali

import android.Manifest
import android.os.Looper
import com.google.gson.JsonObject
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.utils.DialogQueueManager
import com.zenbenex.zhuamali.utils.GlobalConfig
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 11: a festival page the backend publishes opens over the main screen once; the daily limit keeps it closed after. */
@RunWith(RobolectricTestRunner::class)
class Job11FestivalPopupTest {

    @After
    fun settle() = TestHost.settle()

    @Test
    fun festivalPageOpensOncePerDay() {
        TestHost.start()
        DialogQueueManager.clear() // a fresh process: no dialog left from an earlier test
        shadowOf(Looper.getMainLooper()).idle()
        TestLogin.completeProfile(TestLogin.login())
        GlobalConfig.isPrivacyAgree = true
        // With the permission granted, the notification prompt that Job12 expects on a first main
        // screen stays out of the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val page = BackendServer.baseUrl + "files/h5/spring.html"
        BackendServer.state.ads.add(JsonObject().apply {
            addProperty("name", "spring"); addProperty("title", "Spring festival"); addProperty("url", page)
            // rule_limit_times of 1 is the daily limit the second opening must respect.
            addProperty("level", 1); addProperty("rule_limit_times", 1)
        })

        val main = TestHost.openMain()
        val ad = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, ad.component?.className)
        assertEquals(page, ad.getStringExtra("url"))
        assertTrue(ad.getBooleanExtra("isDialog", false))
        // Created, then paused, stopped and destroyed, as when the user closes the page.
        Robolectric.buildActivity(WebViewActivity::class.java, ad).setup().pause().stop().destroy() // the user closes it

        // A null next intent means the second main screen opened no festival page.
        assertNull(shadowOf(TestHost.openMain()).nextStartedActivity)
    }
}
