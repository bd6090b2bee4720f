package com.zenbenex.zhuamali

import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import dramaly.backend.BackendServer
import imhub.ImHub
import io.rong.imlib.RongCoreClient
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextWrapper
import java.time.Duration

/**
 * What the device and the servers give the app under Robolectric: the backend and IM stand-ins with fresh state,
 * and the app pointed at the backend through its own setting.
 */
object TestHost {
    private val url by lazy { BackendServer.start() }

    fun start(): String {
        RongCoreClient.getInstance().logout() // an earlier test's IM client leaves, or the hub kicks it for this one's
        BackendServer.reset()
        ImHub.reset()
        // A fresh process: no pages left over from an earlier test (Robolectric keeps the app's static state).
        AppStateObservable.activityStackInner.clear()
        shadowOf(Looper.getMainLooper()).idle() // the app's start-up work on the main thread, as before any screen on a device
        // nor the login an earlier test left in the app's login-state flow (logged out here, with no page on top)
        // logout() notifies twice (the cleared store, the removed key) on the IO pool, and calls an earlier test left
        // in flight land against the reset backend (token errors log out, a refreshed profile stores the login again):
        // let all of that land (also when no login is left to log out), then look again
        settle()
        repeat(3) {
            if (loginState() != null) {
                UserInfoManager.logout()
                settle()
            }
        }
        // the pages that an earlier test's screens, still alive in the app, start as they see that logout are not
        // this test's
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        GlobalConfig.requestDomain = url
        HttpManager.changeDomain(url)
        return url
    }

    private fun loginState() = runBlocking { withTimeoutOrNull(200) { UserInfoManager.obLoginInfoChange().first() } }

    /** The main screen once its start-up requests and checks have answered (the festival one runs 1 s after start). */
    fun openMain(): NewMainActivity {
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val later = System.currentTimeMillis() + 1500
        waitUntil("the start-up requests") { System.currentTimeMillis() > later }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return main
    }

    /** What [from] (a screen or the app) starts next, once it has started it (15 s at most). */
    fun started(from: ContextWrapper, what: String): Intent {
        val shadow = Shadow.extract<ShadowContextWrapper>(from)
        waitUntil(what) { shadow.peekNextStartedActivity() != null }
        return shadow.nextStartedActivity
    }

    /** Runs the main looper while the backend and IM answer on their own threads, until [done] holds (15 s at most). */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(15).toNanos()
        while (System.nanoTime() < end) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Lets the work a test leaves behind run out (call from @After). Robolectric drops what is still queued on the
     * main looper when a test ends; a coroutine whose resumption is dropped stays stuck, and a stuck collector of the
     * app's shared flows (login state, stored values) blocks them for every later test in the same JVM.
     */
    fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
