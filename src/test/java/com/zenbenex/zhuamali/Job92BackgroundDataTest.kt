package com.zenbenex.zhuamali

import androidx.startup.InitializationProvider
import com.zenbenex.zhuamali.activity.TestDetailActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Job 92: after the privacy consent the app's telemetry (LocalTrack → DramalyTrackManager, on the server time of
 * DramalyConfigsManager) tracks each app start when the app comes to the foreground and the app end, with how long
 * it stayed, when it goes to the background. (The config fetch on the foreground is Job01AppStartTest's.)
 */
@RunWith(RobolectricTestRunner::class)
class Job92BackgroundDataTest {
    @After fun settle() = TestHost.settle()

    private fun events(name: String) = ShadowLog.getLogsForTag("DramalyTrack").map { JSONObject(it.msg) }.filter { it.getString("eventName") == name }

    @Test
    fun appStartAndEndAreTracked() {
        TestHost.start()
        // Android creates the manifest's providers at process start (Robolectric only on demand): lifecycle-process's one.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        GlobalConfig.isPrivacyAgree = true

        val page = Robolectric.buildActivity(TestDetailActivity::class.java).setup()
        TestHost.waitUntil("the tracked start") { events("appStart").isNotEmpty() }
        val start = events("appStart").single()
        assertEquals(RuntimeEnvironment.getApplication().packageName, start.getString("appID"))
        assertEquals(1, start.getJSONObject("eventParams").getInt("isStart"))

        val later = System.currentTimeMillis() + 2000
        TestHost.waitUntil("two seconds in the app") { System.currentTimeMillis() > later }
        page.pause().stop()
        TestHost.waitUntil("the tracked end") { events("appEnd").isNotEmpty() }
        val end = events("appEnd").single()
        assertTrue(end.getJSONObject("eventParams").getLong("durationTime") >= 2000)
        assertTrue(end.getLong("eventTime") >= start.getLong("eventTime") + 2000)
    }
}
