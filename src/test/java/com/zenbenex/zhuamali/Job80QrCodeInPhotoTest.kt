/*
 * Robolectric tests of reading a QR code from a picked photo with ImageRecognitActivity. photo
 * draws text as a QR code into a real PNG in the cache directory, with native graphics mode making
 * the pixels and compression real, and recognise opens the page on that file's URI. The tests
 * check that Pal's card opens the profile and closes the page, that a blank photo gives the
 * not-recognised toast and starts nothing, and that plain text gives the invalid-code toast.
 */
package com.zenbenex.zhuamali

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.qrcode.ImageRecognitActivity
import dramaly.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Job 80: a photo picked from the album holds a QR code; ImageRecognitActivity decodes it and routes the invite link
 * as the scan page does (a user's card opens the profile); a photo with no code is reported as not recognised.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Job80QrCodeInPhotoTest {

    @After
    fun settle() = TestHost.settle()

    private val app get() = RuntimeEnvironment.getApplication()

    /** A photo in the album: a PNG of [text] as a QR code, or a blank one. */
    private fun photo(text: String?): String {
        val size = 400
        // The bitmap starts all white, so a null text leaves a blank photo.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        if (text != null) {
            // Asked for size by size, the writer returns a matrix as wide as the bitmap, so each
            // cell maps straight onto a pixel and true cells are painted black.
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            for (x in 0 until size) for (y in 0 until size) if (matrix[x, y]) bitmap.setPixel(x, y, Color.BLACK)
        }
        // nanoTime keeps each photo's file name apart from earlier ones.
        val file = File(app.cacheDir, "photo${System.nanoTime()}.png")
        // PNG is lossless, so quality 100 is only a hint and the black and white pixels survive.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The page gets a file URI string, not a bare path.
        return "file://" + file.absolutePath
    }

    private fun recognise(path: String) = Robolectric.buildActivity(ImageRecognitActivity::class.java,
        android.content.Intent(app, ImageRecognitActivity::class.java).putExtra(ImageRecognitActivity.IMAGE_PATH, path)).setup().get()

    @Test
    fun cardInPhotoOpensProfile() {
        TestHost.start()
        TestLogin.completeProfile(TestLogin.login("13800000001"))
        val (palToken, palId) = BackendServer.login("13800000002")
        val card = TestLogin.call(palToken, "GET", "dramaly/user/share/link?scene=user")!!.asJsonObject["short_url"].asString

        val page = recognise(photo(card))
        val profile = TestHost.started(app, "the profile")
        assertEquals(ProfileInfoActivity::class.java.name, profile.component?.className)
        assertEquals(palId, profile.getLongExtra("user_id", 0))
        TestHost.waitUntil("the page closed") { page.isFinishing }
    }

    @Test
    fun photoWithoutCodeIsNotRecognised() {
        TestHost.start()
        TestLogin.completeProfile(TestLogin.login())
        val page = recognise(photo(null))
        // The page closes on its own even when nothing is read.
        TestHost.waitUntil("the page closed") { page.isFinishing }
        TestHost.waitUntil("the toast") { ShadowToast.getLatestToast() != null }
        assertEquals(page.getString(R.string.qr_code_not_recognized),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun codeThatIsNoInviteLinkIsRefused() {
        TestHost.start()
        TestLogin.completeProfile(TestLogin.login())
        val page = recognise(photo("just some words"))
        TestHost.waitUntil("the page closed") { page.isFinishing }
        // The code is read but its text is no invite link, so the page closes with the
        // invalid-code message.
        assertEquals(page.getString(R.string.qr_code_is_invalid), TestViews.toast())
    }
}
