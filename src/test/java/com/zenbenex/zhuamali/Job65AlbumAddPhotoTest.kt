/*
 * Gives AddPhotoActivity the intent the album list would send after picking, with a 40×30 PNG
 * written to the cache directory as the chosen image. The activity opens a text dialog by itself;
 * the test types into it, dismisses it and taps the finish view. Once the screen finishes, its
 * result intent carries the posted Album. The backend is then queried as the pal to confirm the
 * entry and that the uploaded bytes match the file.
 */
package com.zenbenex.zhuamali

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.EditText
import com.zenbenex.zhuamali.grouptool.AddPhotoActivity
import com.zenbenex.zhuamali.grouptool.bean.Album
import dramaly.backend.BackendServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/**
 * Job 65: a picked photo with a line of text is added to the chat's shared album: the image is uploaded to the
 * presigned URL, the album entry is posted, and the new photo goes back to the album list.
 */
@RunWith(RobolectricTestRunner::class)
class Job65AlbumAddPhotoTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun photoIsUploadedAndPosted() {
        TestHost.start()
        val me = TestLogin.login()
        // The pal looks up the album of its chat with me, while the app, logged in as me, names
        // the pal as the chat's target, so both sides reach the same album id.
        val (pal, palId) = BackendServer.login("13900139000")
        val albumId = TestLogin.call(pal, "GET", "dramaly/activity/album/get_album?conver_id=${me.userInfo!!.id}&conver_type=1")!!.asJsonObject["album_id"].asLong
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // What AlbumToolListActivity hands on once the picker returns the photo.
        val intent = Intent(app, AddPhotoActivity::class.java).putExtra(AddPhotoActivity.IMAGE_PATH, image.path)
            .putExtra(AddPhotoActivity.ALBUM_ID, albumId).putExtra("target_id_key", "$palId").putExtra("conversation_type_key", 1)
        val add = Robolectric.buildActivity(AddPhotoActivity::class.java, intent).setup().get()

        // The text dialog appears without any tap, so the test waits until it is showing before
        // typing.
        TestHost.waitUntil("the text input") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.et_add_photo_bottom_edit).setText("at the lake")
        input.dismiss() // the keyboard goes down
        TestViews.tap(add.findViewById(R.id.iv_finsh))
        TestHost.waitUntil("the screen to close") { add.isFinishing }

        val result = shadowOf(add).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        val posted = result.getParcelableExtra<Album>("album")!!
        assertEquals("at the lake", posted.contentTxt)
        assertEquals(add.getString(R.string.add_photo_success), TestViews.toast())
        // last_id=0 with size=4 reads the first page, and single() also asserts the album holds
        // exactly this one photo.
        val listed = TestLogin.call(pal, "GET", "dramaly/activity/album/list?album_id=$albumId&conver_id=${me.userInfo!!.id}&conver_type=1&last_id=0&size=4")!!
            .asJsonObject["photo_list"].asJsonArray.single().asJsonObject
        assertEquals(posted.contentId, listed["content_id"].asLong)
        assertEquals("at the lake", listed["content_txt"].asString)
        // Downloading photo_url returns exactly the file's bytes, which shows the image went to
        // the presigned URL unchanged.
        assertArrayEquals(image.readBytes(), URL(listed["photo_url"].asString).readBytes())
    }
}
