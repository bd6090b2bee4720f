/*
 * A Robolectric test of the login code page that asks for a code, lets the countdown expire by
 * advancing the main looper's clock, asks for a code again, and checks that confirm keeps its off
 * color. TestHost.waitUntil polls while the backend replies on other threads.
 */
package com.zenbenex.zhuamali

import android.os.Looper
import com.zenbenex.zhuamali.login.view.LoginActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 4: once the countdown has run out, a new code asked for on the code page leaves "confirm" off while the code
 * field is still empty.
 */
@RunWith(RobolectricTestRunner::class)
class Job03And04ResendCodeTest {
    /**
     * TestHost.settle runs after each test whether it passed or failed.
     */
    @After
    fun settle() = TestHost.settle()

    @Test
    fun newCodeKeepsConfirmOffWhileTheCodeIsEmpty() {
        TestHost.start()
        // Both consent flags are set before the activity is created, so the login screen is built
        // with both agreements already given.
        GlobalConfig.isPrivacyAgree = true
        GlobalConfig.isLoginAgree = true
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.viewBind.editText.setText("13800138000")
        login.viewBind.tvSend.performClick()
        // The send button's text changing to the confirm label marks that the code page is shown.
        TestHost.waitUntil("the code page") { login.viewBind.tvSend.text == login.getString(R.string.text_sure) }
        // Advances the main looper's clock by 61 seconds, so tasks timed for the countdown run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        login.viewBind.tvVerify.performClick()
        // The resend label going away shows that the new code request has started.
        TestHost.waitUntil("the new code") { login.viewBind.tvVerify.text != login.getString(R.string.login_resend_code) }
        // The half-white text color is how the confirm button shows it is off.
        assertEquals(login.getColor(R.color.color_FFFFFF_80), login.viewBind.tvSend.currentTextColor)
    }
}
