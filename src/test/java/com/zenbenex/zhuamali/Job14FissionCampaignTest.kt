package com.zenbenex.zhuamali

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.zenbenex.zhuamali.extend.requestAsFlow
import com.zenbenex.zhuamali.main.CreateOrUpdateAvatarActivity
import com.zenbenex.zhuamali.main.bean.FissionInfo
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.utils.DialogQueueManager
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.widget.FissionGetPAGImageView
import dramaly.backend.BackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * Job 14: while the invite-to-earn campaign runs, the main screen asks the backend for the user's fission info and
 * shows the campaign dialog with its countdown; when a friend signs up with the user's invite code, the IM system
 * notice (msg_type 202) refreshes it and the floating fission badge shows the progress.
 */
@RunWith(RobolectricTestRunner::class)
class Job14FissionCampaignTest {

    @After
    fun settle() = TestHost.settle()

    @Test
    fun campaignDialogThenInviteeRefreshesTheBadge() {
        TestHost.start()
        DialogQueueManager.clear()
        shadowOf(Looper.getMainLooper()).idle()
        synchronized(BackendServer.state) { BackendServer.state.fissionOn = true }
        GlobalConfig.isPrivacyAgree = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val me = TestLogin.completeProfile(TestLogin.login("13800000001"))

        val home = TestChat.home()
        val dialog = TestViews.dialog(home)
        assertTrue(DialogQueueManager.fissionInfoDialogIsShow())
        TestHost.waitUntil("the countdown") { dialog.findViewById<TextView>(R.id.tv_time).text.matches(Regex("\\d+:\\d\\d:\\d\\d")) }
        TestViews.tap(dialog.findViewById<View>(R.id.btn_close))
        TestHost.waitUntil("the dialog closed") { !DialogQueueManager.fissionInfoDialogIsShow() }

        // A friend signs up with my invite code, as the login screen sends it.
        val code = TestLogin.call(me.token!!, "GET", "dramaly/user/share/link?scene=user")!!.asJsonObject["invite_code"].asString
        val base = BackendServer.baseUrl
        URL("${base}dramaly/login/sms_code?mobile=13800000002").readText()
        URL("${base}dramaly/login/auth?mobile=13800000002&code=${BackendServer.lastCode("13800000002")}&invite_code=$code").readText()

        TestHost.waitUntil("the fission badge") { home.viewBind.groupFission.isVisible }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(2, home.viewBind.groupFission.getFissionInfo().showStatus)
        assertEquals(1, home.viewBind.groupFission.getFissionInfo().inviteeInfo?.size)
        assertTrue(home.viewBind.groupFission.tvFissionTime.text.matches(Regex("\\d+:\\d\\d:\\d\\d")))
        // The campaign ends 7 days after my sign-up: at most 168 hours are left.
        assertTrue(home.viewBind.groupFission.tvFissionTime.text.split(":")[0].toInt() in 160..168)

        // Two more friends finish the campaign: a tap on the badge shows the reward dialog, whose close button closes
        // it; one more friend shows the badge again, and the dialog's link opens the avatar editor.
        fun signUp(mobile: String) {
            URL("${base}dramaly/login/sms_code?mobile=$mobile").readText()
            URL("${base}dramaly/login/auth?mobile=$mobile&code=${BackendServer.lastCode(mobile)}&invite_code=$code").readText()
        }
        fun reward(): View {
            val badge = home.viewBind.groupFission
            TestHost.waitUntil("the finished badge") { badge.isVisible && badge.getFissionInfo().showStatus == 3 && badge.getChildAt(0).width > 0 }
            val root = badge.getChildAt(0)
            val t = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                badge.dispatchTouchEvent(MotionEvent.obtain(t, t, action, root.left + root.width / 2f, root.top + root.height / 2f, 0))
            return TestViews.dialog(home)
        }
        signUp("13800000003")
        signUp("13800000004")
        val shown = reward()
        // Its close button and its link have a size and show, so a finger can hit them.
        TestHost.waitUntil("the reward dialog laid out") { shown.width > 0 }
        for (id in listOf(R.id.btn_close, R.id.tv_rule)) shown.findViewById<View>(id).let { assertTrue(it.isShown && it.width > 0 && it.height > 0) }
        TestViews.tap(shown.findViewById(R.id.btn_close))
        TestHost.waitUntil("the reward dialog closed") { home.supportFragmentManager.findFragmentByTag("CommonDialog") == null }
        signUp("13800000005")
        TestViews.tap(reward().findViewById(R.id.tv_rule))
        assertEquals(CreateOrUpdateAvatarActivity::class.java.name, TestHost.started(home, "the avatar editor").component?.className)
    }

    @Test
    fun fissionInfoAskedAsAFlowArrives() {
        TestHost.start()
        synchronized(BackendServer.state) { BackendServer.state.fissionOn = true }
        val me = TestLogin.completeProfile(TestLogin.login("13800000001"))
        val model = object : ViewModel() {}
        // Collected off the main thread, which runs on while the backend answers.
        val collecting = CoroutineScope(Dispatchers.IO).async { model.requestAsFlow { HttpManager.dramalyApi.getFissionInfo(me.userInfo!!.id!!) }.toList() }
        TestHost.waitUntil("the flow to end") { collecting.isCompleted }
        val got = runBlocking { collecting.await() }
        assertEquals(1, got.size)
        assertEquals(me.userInfo!!.id, got.single().data?.inviterId)
        assertEquals(false, got.single().fromCache)
    }

    @Test
    fun unlockAnimationTakesAnInfoWithoutPrizes() {
        TestHost.start()
        synchronized(BackendServer.state) { BackendServer.state.fissionOn = true }
        val me = TestLogin.completeProfile(TestLogin.login("13800000001"))
        // The backend lists no unlock prize.
        val data = TestLogin.call(me.token!!, "GET", "dramaly/activity/fission/info?inviter_id=${me.userInfo!!.id}")
        val info = Gson().fromJson(data, FissionInfo::class.java)
        assertEquals(0, info.unlockPrize?.size)
        val pag = FissionGetPAGImageView(RuntimeEnvironment.getApplication()).apply { this.info = info }
        val file = File.createTempFile("fission_unlocked_success", ".pag").apply { writeBytes(ByteArray(16)); deleteOnExit() }
        assertTrue(pag.setPath(file.absolutePath, 30f))
    }
}
