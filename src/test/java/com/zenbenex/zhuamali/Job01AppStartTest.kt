package com.zenbenex.zhuamali

import android.content.Intent
import android.os.Looper
import androidx.startup.InitializationProvider
import com.zenbenex.zhuamali.manager.DramalyConfigsManager
import com.zenbenex.zhuamali.splash.view.SplashActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 1: once the user has agreed to the privacy terms, the app fetches the backend's configs each time it comes to the foreground. */
@RunWith(RobolectricTestRunner::class)
class Job01AppStartTest {

    @After
    fun settle() = TestHost.settle()

    @Test
    fun afterConsentTheForegroundFetchesConfigs() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle() // the app's start-up work on the main thread, before any screen (as on a device)
        // Android creates the manifest's providers at process start (Robolectric only on demand): lifecycle-process's one.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        GlobalConfig.isPrivacyAgree = true
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()

        // The app goes to the background (taking up the stored consent meanwhile), the backend's configs change, the app comes back.
        splash.pause().stop()
        val later = System.currentTimeMillis() + 1000
        TestHost.waitUntil("a second in the background") { System.currentTimeMillis() > later }
        BackendServer.state.comicCount = 42
        splash.start().resume()
        TestHost.waitUntil("the new configs") { DramalyConfigsManager.getDramalyConfigs()?.comicCount == 42 }
        splash.pause().stop().destroy()
    }
}
