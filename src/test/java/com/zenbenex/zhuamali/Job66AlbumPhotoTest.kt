/*
 * Drives PhotoDescActivity under Robolectric against the in-process BackendServer. openPalPhoto
 * logs in me and a second user and has that user post an album photo in our private chat. It then
 * opens the photo screen with the extras the album list passes and taps the top-right icon, which
 * brings up the photo's menu dialog. Each test follows one branch of that menu: a confirmed
 * delete, a report with a reason, or, for another member's group photo, which items show. Results
 * are read from the activity's result intent, BackendServer.state and the dialog's views.
 */
package com.zenbenex.zhuamali

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zenbenex.zhuamali.grouptool.PhotoDescActivity
import com.zenbenex.zhuamali.grouptool.bean.Album
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 66: a photo of a private chat's album opens with its text and poster; from its menu it can be deleted
 * (after a confirmation: gone from the backend, its id handed back to the list) or reported with a reason.
 */
@RunWith(RobolectricTestRunner::class)
class Job66AlbumPhotoTest {
    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    fun settle() = TestHost.settle()

    /**
     * Set by openPalPhoto from the backend's reply; the delete and report tests compare its
     * contentId with what the screen hands back or reports.
     */
    private lateinit var album: Album
    /**
     * The album id from the same reply, used both as an intent extra and as the key into
     * BackendServer.state.photos.
     */
    private var albumId = 0L

    /** The pal posts a photo to the album of the chat with me; the screen opens on it as the album list opens it. */
    private fun openPalPhoto(): PhotoDescActivity {
        TestHost.start()
        // My user id becomes the post's conver_id, so the photo belongs to the private chat with
        // me; either !! fails the test if login returns no user info.
        val me = TestLogin.login().userInfo!!.id!!
        // A second account logged straight into the backend: its token makes the calls below and
        // its id goes into the target_id_key extra.
        val (pal, palId) = BackendServer.login("13900139000")
        // This nickname is what the screen must show as the poster's name.
        TestLogin.call(pal, "POST", "dramaly/user/base", """{"nickname":"Bo"}""")
        // The reply body is the created album entry, parsed into Album below; !! fails the test at
        // once if the call returns nothing.
        val posted = TestLogin.call(pal, "POST", "dramaly/activity/album", """{"conver_id":"$me","conver_type":1,"photo_url":"p.jpg","content_txt":"sunset"}""")!!
        album = Gson().fromJson(posted, Album::class.java)
        albumId = album.albumId!!
        // The extras' keys must match what PhotoDescActivity reads: the album, its id, the chat's
        // target (the poster) and conversation type 1.
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoDescActivity::class.java).putExtra(PhotoDescActivity.PHONTO_INFO, album)
            .putExtra(PhotoDescActivity.ALBUM_ID, albumId).putExtra("target_id_key", "$palId").putExtra("conversation_type_key", 1)
        // setup() takes the activity through create, start and resume, so its views are bound
        // before the checks.
        return Robolectric.buildActivity(PhotoDescActivity::class.java, intent).setup().get().also {
            assertEquals("sunset", it.findViewById<TextView>(R.id.tv_content).text.toString())
            assertEquals("Bo", it.findViewById<TextView>(R.id.tv_member_name).text.toString())
            // This tap opens the menu dialog that every test then reads through TestViews.dialog.
            TestViews.tap(it.findViewById(R.id.iv_finsh))
        }
    }

    @Test
    fun deleteAfterConfirmation() {
        val photo = openPalPhoto()
        // common_dialog_picture is the menu's delete item, and its tap asks for confirmation
        // rather than deleting.
        TestViews.tap(TestViews.dialog(photo).findViewById(R.id.common_dialog_picture))
        // The confirmation may not be up when the tap returns, so the test waits for a dialog
        // carrying the are_you_delete text.
        TestHost.waitUntil("the confirmation") { TestViews.dialog(photo).findViewById<TextView>(R.id.common_dialog_content)?.text == photo.getString(R.string.are_you_delete) }
        // In this confirmation the button with the negative id is the one that carries out the
        // delete, as the checks below expect.
        TestViews.dialog(photo).findViewById<TextView>(R.id.common_dialog_negative).performClick()
        TestHost.waitUntil("the screen to close") { photo.isFinishing }
        // RESULT_OK plus the content id lets the list that opened the screen drop the entry; 0 is
        // the default, so a missing extra fails the match.
        assertEquals(Activity.RESULT_OK, shadowOf(photo).resultCode)
        assertEquals(album.contentId, shadowOf(photo).resultIntent.getLongExtra("delete_photo_content_id", 0))
        // The check passes whether the backend removed the key or left an empty list.
        assertTrue(BackendServer.state.photos[albumId].isNullOrEmpty())
    }

    @Test
    fun reportWithReason() {
        val photo = openPalPhoto()
        // common_dialog_camera is the menu's report item.
        TestViews.tap(TestViews.dialog(photo).findViewById(R.id.common_dialog_camera))
        TestHost.waitUntil("the reasons") { TestViews.dialog(photo).findViewById<RecyclerView>(R.id.rv_report) != null }
        // Row 1 of the reasons must be report_pornographic_and_vulgar, as the violation_type check
        // below shows.
        TestViews.row(TestViews.dialog(photo).findViewById(R.id.rv_report), 1).performClick()
        TestHost.waitUntil("the reason input") { TestViews.dialog(photo).findViewById<EditText>(R.id.et_reason) != null }
        TestViews.dialog(photo).findViewById<EditText>(R.id.et_reason).setText("not ok")
        TestViews.tap(TestViews.dialog(photo).findViewById(R.id.btn_confirm))
        // The report arrives at the backend asynchronously, so the test waits for it to be stored
        // before reading.
        TestHost.waitUntil("the report") { BackendServer.state.reports.isNotEmpty() }
        // single() also fails the test if more than one report was stored.
        val report = BackendServer.state.reports.single()
        assertEquals("album_photo", report["biz_type"].asString)
        assertEquals(photo.getString(R.string.report_pornographic_and_vulgar), report["report_content"].asJsonObject["violation_type"].asString)
        assertEquals("not ok", report["report_content"].asJsonObject["user_txt"].asString)
        assertEquals(album.contentId, report["report_content"].asJsonObject["content_id"].asLong)
        TestHost.waitUntil("the toast") { TestViews.toast() == photo.getString(R.string.report_successfull) }
    }

    @Test
    fun groupPhotoOfAnotherMemberOffersNoDelete() {
        // Pal's group with me, whose album holds Pal's photo; I open it as a group's album opens its photos.
        val p = TestChat.pals()
        val group = TestLogin.call(p.palToken, "POST", "dramaly/groups/create", """{"group_name":"Team","invite_user_ids":["${p.myId}"]}""")!!
            .asJsonObject["conver_id"].asString.toLong()
        val posted = TestLogin.call(p.palToken, "POST", "dramaly/activity/album", """{"group_id":$group,"photo_url":"p.jpg","content_txt":"sunset"}""")!!
        album = Gson().fromJson(posted, Album::class.java)
        var started: Intent? = null
        // This launcher only records the intent PhotoDescActivity.start builds, so the screen can
        // be opened with exactly that intent.
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: ActivityOptionsCompat?) { started = input }
            override fun unregister() {}
            override val contract get() = ActivityResultContracts.StartActivityForResult()
        }
        PhotoDescActivity.start(Robolectric.buildActivity(AppCompatActivity::class.java).get(), group, album.albumId!!, album, launcher)
        // started!! fails the test if start did not go through the launcher.
        val photo = Robolectric.buildActivity(PhotoDescActivity::class.java, started!!).setup().get()
        assertEquals("sunset", photo.findViewById<TextView>(R.id.tv_content).text.toString())
        TestViews.tap(photo.findViewById(R.id.iv_finsh))
        // Not my photo, and I don't own the group: save and report only.
        assertEquals(View.GONE, TestViews.dialog(photo).findViewById<View>(R.id.common_dialog_picture).visibility)
        assertEquals(View.VISIBLE, TestViews.dialog(photo).findViewById<View>(R.id.common_dialog_camera).visibility)
    }
}
