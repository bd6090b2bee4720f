package com.zenbenex.zhuamali

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.utils.DialogQueueManager
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.widget.CommonDialog
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 10: when the backend publishes a newer release the main screen offers the upgrade, whose button opens the store
 * page; an optional upgrade closed by the user is not offered again for that version, and none is offered without one
 * or for the app's own version.
 */
@RunWith(RobolectricTestRunner::class)
class Job10UpgradePromptTest {

    @After
    fun settle() = TestHost.settle()

    private fun upgradeDialog(main: NewMainActivity) = main.supportFragmentManager.findFragmentByTag("upgrade") as CommonDialog?

    private fun logIn() {
        TestHost.start()
        DialogQueueManager.clear() // a fresh process: no dialog left from an earlier test
        shadowOf(Looper.getMainLooper()).idle()
        TestLogin.completeProfile(TestLogin.login())
        GlobalConfig.isPrivacyAgree = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun newerReleaseOpensTheStorePage() {
        logIn()
        BackendServer.state.latestVersion = "99.0.0"
        BackendServer.state.upgradeDetail = "Faster chats"
        val store = Intent(Intent.ACTION_VIEW, Uri.parse(BackendServer.state.upgradeUrl))
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(store, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.store"; name = "Store" }
        })
        val main = TestHost.openMain()
        val dialog = upgradeDialog(main)!!.bindView!!
        assertEquals("Faster chats", dialog.findViewById<TextView>(R.id.common_dialog_content).text.toString())
        TestViews.tap(dialog.findViewById<View>(R.id.common_dialog_positive))
        assertEquals(store.data, shadowOf(main).nextStartedActivity.data)
    }

    @Test
    fun closedOrMissingUpgradeIsNotOffered() {
        logIn()
        assertNull(upgradeDialog(TestHost.openMain()))
        BackendServer.state.latestVersion = "1.0.0" // the app's own version (the manifest's versionName)
        assertNull(upgradeDialog(TestHost.openMain()))

        BackendServer.state.latestVersion = "99.0.0"
        val dialog = upgradeDialog(TestHost.openMain())!!.bindView!!
        TestViews.tap(dialog.findViewById<View>(R.id.iv_close))
        assertNull(upgradeDialog(TestHost.openMain()))
    }
}
