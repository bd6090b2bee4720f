/*
 * A Robolectric test that opens SplashActivity with a launcher intent and runs the main looper. It
 * checks that the next started activity is WelcomeActivity, then builds that screen from the
 * captured intent and checks that its binding and recycler adapter are ready.
 */
package com.zenbenex.zhuamali

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.splash.view.SplashActivity
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2: a new install (no login, no privacy consent) is routed from the launcher to the welcome screen. */
@RunWith(RobolectricTestRunner::class)
class Job02LaunchRoutingTest {

    @Test
    fun newInstallGoesFromSplashToWelcome() {
        TestHost.start()
        val app = RuntimeEnvironment.getApplication() as DramalyApp
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Runs work the splash posted to the main looper, so any routing it queued has started an
        // activity before the check.
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity consumes the recorded intent, so a later read would not return it
        // again.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component?.className)

        // The welcome screen is built from the intent the splash sent, so it receives the same
        // extras.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, next).setup().get()
        assertTrue(welcome.viewBindIsInitialized())
        assertNotNull(welcome.viewBind.rvRoot.adapter)
    }
}
