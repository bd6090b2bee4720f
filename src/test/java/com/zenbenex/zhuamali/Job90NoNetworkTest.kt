/*
 * Logs in a user with a finished profile, opens the main screen and waits for the home page's view
 * binding. The test then switches the shadow ConnectivityManager's active network down and up,
 * broadcasting each change so the app's receiver runs on the main looper. It checks that the home
 * page's bar appears and disappears, and that a tap on it starts NoNetActivity. That page is then
 * built from the same intent so its title can be read.
 */
package com.zenbenex.zhuamali

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import com.zenbenex.zhuamali.activity.NoNetActivity
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.home.HomeFragment
import com.zenbenex.zhuamali.utils.GlobalConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

/**
 * Job 90: when the device loses its network the home page shows the no-network bar (NetworkChangeHelper's
 * CONNECTIVITY receiver); tapping it opens the no-network page; the bar goes when the network is back.
 */
@RunWith(RobolectricTestRunner::class)
class Job90NoNetworkTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The device's network goes up or down and the system says so. */
    private fun network(up: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is set before the broadcast, so the receiver reads the new state when
        // it runs.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (up) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, if (up) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
        // sendBroadcast only queues the delivery; the idle below runs the receiver before the
        // callers check the bar.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun barShowsWhileOfflineAndOpensTheNoNetworkPage() {
        TestHost.start()
        GlobalConfig.isPrivacyAgree = true
        TestLogin.completeProfile(TestLogin.login())
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) as HomeFragment
        // viewBind is read on the next line, so the wait covers both the fragment being attached
        // and its binding being set.
        TestHost.waitUntil("the home page") { home.isAdded && home.viewBindIsInitialized() }
        val bar = home.viewBind.root.findViewById<View>(R.id.no_net_bar)
        assertEquals(View.GONE, bar.visibility)

        network(false)
        assertEquals(View.VISIBLE, bar.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps come later than the click guard
        bar.performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(NoNetActivity::class.java.name, page.component?.className)
        // The page is built from the started intent itself, so whatever extras the tap put in
        // reach it.
        val noNet = Robolectric.buildActivity(NoNetActivity::class.java, page).setup().get()
        assertEquals("No Internet Connection", noNet.viewBind.toolBar.tvTitle.text.toString())

        network(true)
        // The same bar view is checked, so the home page must hide it in place rather than rebuild
        // it.
        assertEquals(View.GONE, bar.visibility)
    }
}
