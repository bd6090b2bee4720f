package com.zenbenex.zhuamali

import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.os.Looper
import com.zenbenex.zhuamali.helper.ProtocolUrlHelper
import com.zenbenex.zhuamali.setting.adapter.SettingAdapter
import com.zenbenex.zhuamali.setting.view.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 54: the "share app" row of Settings opens the system's share chooser with the app's title and link as text;
 * the user's pick comes back as the app's share broadcast (its PendingIntent is immutable, so the picked target's
 * name is not filled in).
 */
@RunWith(RobolectricTestRunner::class)
class Job54ShareAppTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun shareRowOpensChooserWithLink() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        TestLogin.completeProfile(TestLogin.login())
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val rows = settings.viewBind.settingList
        val row = (rows.adapter as SettingAdapter).items.indexOfFirst { it.ids == R.id.setting_activity_item_share_app }
        TestViews.row(rows, row).performClick()

        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val share = ProtocolUrlHelper.agreementMap["shareApp"]!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(share.title + "\n" + share.url, send.getStringExtra(Intent.EXTRA_TEXT))

        // The system reports the picked target through the chooser's callback.
        val picked = ComponentName("com.example.chat", "com.example.chat.Share")
        chooser.getParcelableExtra<IntentSender>(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER)!!
            .sendIntent(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, picked), null, null)
        val report = shadowOf(app).broadcastIntents.last()
        assertEquals("com.dramaly.invite.share", report.action)
    }
}
