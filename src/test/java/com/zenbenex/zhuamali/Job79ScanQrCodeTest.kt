/*
 * Robolectric tests of the QR scan page against the in-process backend. decode pushes text into
 * the scanner view's result handler as a decode success, in place of the camera's decoding thread,
 * so ScanActivity's own routing runs. The tests cover a user card opening Pal's profile and a
 * group invite joining its chat. They also cover plain text and an unissued link being refused
 * with their toasts, and a card scanned offline showing the network error and succeeding once the
 * connection is back.
 */
package com.zenbenex.zhuamali

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.qrcode.ScanActivity
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Job 79: the scan page reads a QR code; an invite link of the app is looked up (getInviteInfo) and routed: a user's
 * card opens the profile, a group's invitation joins the group (confirmInviteGroup) and opens its chat; other text is
 * refused.
 */
@RunWith(RobolectricTestRunner::class)
class Job79ScanQrCodeTest {

    @After
    fun settle() = TestHost.settle()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun scanPage(): ScanActivity {
        // Granted before setup, so the page finds CAMERA already granted when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(ScanActivity::class.java).setup().get()
    }

    /** The camera's decoder hands the text it read to the scanner view, as its decoding thread does. */
    private fun decode(page: ScanActivity, text: String) {
        val view = page.viewBind.barcodeView.barcodeView
        // resultHandler is a private field of BarcodeView, so it is read through reflection; if
        // the library renamed it, getDeclaredField would throw NoSuchFieldException.
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(view) as Handler
        // sendToTarget queues the message on the handler's own looper rather than handling it
        // within this call.
        handler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
            BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget()
    }

    @Test
    fun userCardOpensProfileAndGroupInviteOpensGroupChat() {
        TestHost.start()
        TestLogin.completeProfile(TestLogin.login("13800000001"))
        val (palToken, palId) = BackendServer.login("13800000002")
        TestLogin.call(palToken, "POST", "dramaly/user/base", """{"nickname":"Pal"}""")
        // A user-scene share link for Pal; short_url is the text put in the code.
        val card = TestLogin.call(palToken, "GET", "dramaly/user/share/link?scene=user")!!.asJsonObject["short_url"].asString

        val page = scanPage()
        decode(page, card)
        // The started activity is looked up on the application rather than on the page.
        val profile = TestHost.started(app, "the profile")
        assertEquals(ProfileInfoActivity::class.java.name, profile.component?.className)
        assertEquals(palId, profile.getLongExtra("user_id", 0))

        val group = TestLogin.call(palToken, "POST", "dramaly/groups/create", """{"group_name":"Team"}""")!!.asJsonObject
        // The invite link is asked for by the group's conver_id string, not its numeric group_id.
        val convId = group["conver_id"].asString
        val invite = TestLogin.call(palToken, "GET", "dramaly/user/share/link?scene=group&conv_id=$convId")!!.asJsonObject["short_url"].asString
        decode(page, invite)
        TestChat.assertJoinedGroupChat(app, convId, palToken)
    }

    @Test
    fun textThatIsNoInviteLinkIsRefused() {
        TestHost.start()
        TestLogin.completeProfile(TestLogin.login())
        val page = scanPage()
        decode(page, "just some words")
        TestHost.waitUntil("the toast") { ShadowToast.getLatestToast() != null }
        val text = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(page.getString(R.string.qr_code_is_invalid), text)
        assertNull(shadowOf(app).peekNextStartedActivity())
        // A link of the app whose code nobody issued (or that has expired) is reported as expired.
        decode(page, "${BackendServer.baseUrl}invite?short=nobody")
        // A link on the backend's base URL with an unknown short code gets the expired message
        // instead of the invalid one.
        TestHost.waitUntil("the expired toast") { TestViews.toast() == page.getString(R.string.qr_code_has_expired) }
    }

    @Test
    fun codeScannedOfflineIsReadAgainOnceOnline() {
        TestHost.start()
        TestLogin.completeProfile(TestLogin.login("13800000001"))
        val (palToken, palId) = BackendServer.login("13800000002")
        val card = TestLogin.call(palToken, "GET", "dramaly/user/share/link?scene=user")!!.asJsonObject["short_url"].asString

        val page = scanPage()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is saved so it can be put back after the offline scan.
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        decode(page, card)
        TestHost.waitUntil("the network toast") { TestViews.toast() == page.getString(R.string.network_error) }
        shadowOf(cm).setActiveNetworkInfo(network)
        // Moves the main looper's clock three seconds ahead and runs what falls due before the
        // card is decoded again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        decode(page, card)
        assertEquals(palId, TestHost.started(app, "the profile").getLongExtra("user_id", 0))
    }
}
