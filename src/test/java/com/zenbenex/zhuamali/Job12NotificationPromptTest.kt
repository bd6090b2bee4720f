/*
 * Two tests open NewMainActivity after a login with a completed profile. They look for the
 * notification prompt among the CommonDialog fragments and match it by its title text. Without the
 * POST_NOTIFICATIONS permission, the prompt's positive button must start the application-details
 * settings for this package. Once the permission is granted, no dialog with that title appears.
 */
package com.zenbenex.zhuamali

import android.Manifest
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.utils.DialogQueueManager
import com.zenbenex.zhuamali.utils.GlobalConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 12: after login, the first main screen asks to turn notifications on and its button opens the app's system
 * settings; nothing asks once notifications are allowed.
 */
@RunWith(RobolectricTestRunner::class)
class Job12NotificationPromptTest {

    @After
    fun settle() = TestHost.settle()

    private fun logIn() {
        TestHost.start()
        DialogQueueManager.clear() // a fresh process: no dialog left from an earlier test
        shadowOf(Looper.getMainLooper()).idle()
        TestLogin.completeProfile(TestLogin.login())
        GlobalConfig.isPrivacyAgree = true
    }

    private fun openMain() = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) }

    /**
     * Returns null when no CommonDialog has a bound view with this title; other dialogs on screen
     * are ignored.
     */
    private fun prompt(main: NewMainActivity) = main.supportFragmentManager.fragments.filterIsInstance<com.zenbenex.zhuamali.widget.CommonDialog>()
        .mapNotNull { it.bindView }.firstOrNull { it.findViewById<TextView>(R.id.common_dialog_title)?.text == main.getString(R.string.open_notification_title) }

    @Test
    fun firstStartAsksAndOpensSettings() {
        logIn()
        val main = openMain()
        TestViews.tap(prompt(main)!!.findViewById<View>(R.id.common_dialog_positive))
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent carries a package: URI whose scheme-specific part must be this app's
        // package name.
        assertEquals(main.packageName, settings.data?.schemeSpecificPart)
    }

    @Test
    fun allowedNotificationsAreNotAskedFor() {
        logIn()
        // Granted before the main screen opens; the first test never grants it, which is why the
        // prompt shows there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertNull(prompt(openMain()))
    }
}
