/*
 * Covers the avatar flow. A generated PNG is handed to EditAvatarImageCropEngine as the picker's
 * page would hand it, the started crop activity is driven to crop and save, and the backend's
 * custom avatar URL is compared with UserInfoManager's copy. A second test seeds a custom avatar
 * through the API and taps the virtual-avatar option to clear it. A third sends a multipart body
 * through ApiSixInterceptor and checks that the backend stored the same bytes. Native graphics
 * mode gives Bitmap encoding and decoding real pixels.
 */
package com.zenbenex.zhuamali

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.model.AspectRatio
import com.zenbenex.zhuamali.http.interceptor.ApiSixInterceptor
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.view.EditAvatarActivity
import com.zenbenex.zhuamali.ugc.EditAvatarImageCropEngine
import com.zenbenex.zhuamali.ugc.UCustomEditAvatarCropActivity
import dramaly.backend.BackendServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL

/**
 * Job 48: a photo picked for the profile goes through the avatar crop page, which uploads the square it cuts and
 * makes it the custom avatar at the backend; "use my virtual avatar" on the avatar page resets it (update type 14).
 * The picker and camera themselves (PictureSelector's own screens) do not run here: the crop starts as the picker's
 * page hands the picked photo to the app's crop engine.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Job48ChangeProfilePhotoTest {
    @After
    fun settle() = TestHost.settle()

    /**
     * Locks BackendServer.state while reading, as the other backend reads here do; the !! fails
     * the test if the user id is unknown.
     */
    private fun customAvatar(id: Long) = synchronized(BackendServer.state) { BackendServer.state.users[id]!!.customAvatar }

    @Test
    fun croppedPhotoBecomesTheCustomAvatar() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val me = TestLogin.completeProfile(TestLogin.login()).userInfo!!
        val page = Robolectric.buildActivity(EditAvatarActivity::class.java).setup().get()
        // An 80x60 bitmap, so the photo is not square and the crop has to cut a 1:1 region from
        // it.
        val picked = File(page.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The picker's page (a fragment over the avatar page) hands the photo to the crop engine the avatar page uses.
        val pickerPage = Fragment().also { page.supportFragmentManager.beginTransaction().add(it, "picker").commitNow() }
        // Only a 1:1 ratio is offered, and the output goes to a separate cropped.jpg in the cache.
        // The last argument is the request code the result comes back under.
        EditAvatarImageCropEngine(true).apply { addMultipleCropAspectRatio(AspectRatio("1:1", 1f, 1f)) }
            .onStartCrop(pickerPage, Uri.fromFile(picked), Uri.fromFile(File(page.cacheDir, "cropped.jpg")), null, 69)
        // The engine starts the crop for a result through the fragment, and Robolectric records
        // that start on the hosting activity's shadow.
        val intent = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(UCustomEditAvatarCropActivity::class.java.name, intent.component?.className)

        val crop = Robolectric.buildActivity(UCustomEditAvatarCropActivity::class.java, intent).setup().get()
        // The wait treats a blockingView that is no longer clickable as the sign that the photo
        // has loaded and can be cut.
        TestHost.waitUntil("the photo loaded") { !crop.blockingView.isClickable }
        crop.cropAndSaveImage()
        // Waiting for the page to finish makes sure the result code read next is final.
        TestHost.waitUntil("the crop page to close") { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // The URL must exist at the backend, match the locally stored profile and serve non-empty
        // bytes, which shows that both the upload and the profile update reached the server.
        val url = customAvatar(me.id!!.toLong())!!
        assertEquals(url, UserInfoManager.userInfo!!.customAvatar)
        assertTrue(URL(url).readBytes().isNotEmpty())
    }

    @Test
    fun virtualAvatarResetsTheCustomOne() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val info = TestLogin.login()
        // Seeds a custom avatar through the same update type that the reset uses. It is sent
        // before completeProfile, so the stored profile carries the avatar.
        TestLogin.call(info.token!!, "POST", "dramaly/user/base", """{"update_type":14,"custom_avatar":"http://example.invalid/me.png"}""")
        val me = TestLogin.completeProfile(info).userInfo!!
        val page = Robolectric.buildActivity(EditAvatarActivity::class.java).setup().get()
        val virtual = page.findViewById<TextView>(R.id.tv_use_virtual)
        // The option is visible here because a custom avatar is set, and it is expected to hide
        // once the avatar is cleared.
        assertEquals(View.VISIBLE, virtual.visibility)
        TestViews.tap(virtual)
        TestHost.waitUntil("the reset") { virtual.visibility == View.GONE }
        assertNull(customAvatar(me.id!!.toLong()))
        // isNullOrEmpty accepts either a cleared field or an empty string in the stored profile.
        assertTrue(UserInfoManager.userInfo!!.customAvatar.isNullOrEmpty())
    }

    @Test
    fun multipartPhotoPassesTheApiInterceptorAsSent() {
        TestHost.start()
        val photo = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("photo", "photo.png", byteArrayOf(1, 2, 3, 4).toRequestBody("image/png".toMediaType()))
            .build()
        // Serialises the body once beforehand; these bytes are what the backend should store, so
        // any rewrite by the interceptor shows up as a mismatch.
        val sent = Buffer().also { photo.writeTo(it) }.readByteArray()
        val client = OkHttpClient.Builder().addInterceptor(ApiSixInterceptor()).build()
        // The request goes through a client whose only added interceptor is ApiSixInterceptor. The
        // 200 code is checked before the stored bytes are compared.
        client.newCall(Request.Builder().url("${BackendServer.baseUrl}files/multipart-photo").post(photo).build()).execute()
            .use { assertEquals(200, it.code) }
        assertArrayEquals(sent, synchronized(BackendServer.state) { BackendServer.state.files["files/multipart-photo"] })
    }
}
