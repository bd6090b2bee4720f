package com.zenbenex.zhuamali

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.core.view.isVisible
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.helper.ProtocolUrlHelper
import com.zenbenex.zhuamali.login.view.LoginActivity
import com.zenbenex.zhuamali.main.CreateOrUpdateAvatarActivity
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.splash.view.SplashActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity
import dramaly.backend.BackendServer
import io.rong.imlib.RongCoreClient
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Jobs 3 and 4: the launcher opens the welcome screen, whose agreement line and consent dialog link to the user
 * agreement; there the user ticks the agreement and starts; on the login screen a code is asked for a phone number, a
 * wrong code shows the app's error and stays, the code the backend issued logs the user in (login stored, IM connected
 * with the backend's token) and opens onboarding.
 */
@RunWith(RobolectricTestRunner::class)
class Job03And04WelcomeLoginTest {
    private val phone = "13800138000"

    @Before
    fun pointAtBackend() {
        val url = BackendServer.start()
        GlobalConfig.requestDomain = url
        HttpManager.changeDomain(url)
    }

    @After
    fun logOut() {
        UserInfoManager.logout()
        GlobalConfig.isPrivacyAgree = false
        BackendServer.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** Runs the main looper while the backend answers on its own threads. */
    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            idle()
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun agreeStartAskCodeThenLogIn() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        waitUntil("the first welcome gif") { TestViews.row(welcome.viewBind.rvRoot, 0).findViewById<android.widget.ImageView>(R.id.iv_gif).drawable != null }
        // The first link of the welcome line and of the consent dialog, picked and pressed as a D-pad does (Robolectric's
        // legacy text layout cannot place a finger inside a line), opens the user agreement's page.
        for (line in listOf(welcome.viewBind.atvAppAccpet, TestViews.dialog(welcome).findViewById<TextView>(R.id.common_dialog_content))) {
            for (key in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)) line.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            val page = shadowOf(welcome).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, page.component?.className)
            assertEquals(ProtocolUrlHelper.agreementMap["userAgreement"]!!.url, page.getStringExtra("url"))
        }
        welcome.viewBind.checkbox.performClick()
        assertTrue(GlobalConfig.isPrivacyAgree)
        welcome.viewBind.acbStart.performClick()
        val toLogin = shadowOf(welcome).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)
        while (shadowOf(welcome).nextStartedActivity != null) Unit // drops what the start itself opened

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        idle()
        login.viewBind.checkbox.performClick()
        login.viewBind.editText.setText(phone)
        login.viewBind.tvSend.performClick()
        waitUntil("the code page") { login.viewBind.tvSend.text == login.getString(R.string.text_sure) }
        val code = BackendServer.lastCode(phone)!!

        // A wrong code: the app's error under the field, still logged out, still on the login screen.
        login.viewBind.editText.setText(if (code == "000000") "111111" else "000000")
        login.viewBind.tvSend.performClick()
        waitUntil("the code error") { login.viewBind.errorText.isVisible && login.viewBind.errorText.text.isNotEmpty() }
        assertEquals(login.getString(R.string.login_code_error), login.viewBind.errorText.text.toString())
        assertFalse(UserInfoManager.isLogin())
        assertNull(shadowOf(login).peekNextStartedActivity())

        // The code the backend sent: logged in, IM connected with the backend's token, on to onboarding.
        login.viewBind.editText.setText(code)
        login.viewBind.tvSend.performClick()
        waitUntil("the next screen") { shadowOf(login).peekNextStartedActivity() != null }
        assertTrue(UserInfoManager.isLogin())
        assertNotNull(UserInfoManager.token)
        assertEquals(CreateOrUpdateAvatarActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        waitUntil("the IM connection") {
            RongCoreClient.getInstance().currentConnectionStatus == ConnectionStatus.CONNECTED
        }
        assertEquals(UserInfoManager.userId, RongCoreClient.getInstance().currentUserId)
    }
}
