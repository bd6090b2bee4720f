/*
 * Posts a stamp through the UI: opens MyProfileInfoActivity, taps the edit icon on the first row
 * of its only MarkFeedFragment and builds PostMarkActivity from the intent that page started. It
 * types a text, writes a 40 by 30 PNG to the cache directory, grants the image permission and
 * answers the picture selector by calling its result listener with a LocalMedia for that file.
 * Posting closes the screen; the stored stamp is then checked for its author, text and an image
 * whose file key holds the PNG's exact bytes.
 */
package com.zenbenex.zhuamali

import android.Manifest
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFeedFragment
import com.zenbenex.zhuamali.newmain.ui.mark.PostMarkActivity
import com.zenbenex.zhuamali.newmain.ui.my.MyProfileInfoActivity
import dramaly.backend.BackendServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Job 40: the edit button heading my own stamp feed (my stamps, as the MY tab opens it) opens the post screen; there
 * the user writes a text and picks a picture from the album; posting uploads the picture to the presigned URL
 * (BizType.STAMP) and posts the stamp with the text and the uploaded picture.
 */
@RunWith(RobolectricTestRunner::class)
class Job40PostStampTest {

    @Test
    fun postTextAndPicture() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        val page = Robolectric.buildActivity(MyProfileInfoActivity::class.java).setup().get()
        // single() fails if the page holds no feed fragment or more than one.
        val feed = page.supportFragmentManager.fragments.filterIsInstance<MarkFeedFragment>().single()
        TestViews.tapFound { TestViews.row(feed.viewBind.recyclerView, 0).findViewById(R.id.iv_edit) }
        val post = Robolectric.buildActivity(PostMarkActivity::class.java, TestHost.started(page, "the post screen")).setup().get()
        // The post button stays disabled while the text is empty and is enabled once text is set.
        assertTrue(!post.viewBind.postText.isEnabled)
        post.viewBind.contentEdit.setText("a day at the sea")
        assertTrue(post.viewBind.postText.isEnabled)

        // The album: its permission granted, the picker returning one picture from the device.
        val picture = File(post.cacheDir, "sea.png").apply {
            // Quality 100 is passed, though PNG is lossless and ignores it; the 40 by 30 size
            // matches the width and height given to LocalMedia below.
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Granted before the tap that leads to the album.
        shadowOf(post.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // While the grid is empty, position 0 is the add-picture cell.
        post.viewBind.postImages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_add_picture).performClick()
        TestHost.waitUntil("the picture source sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.common_dialog_camera) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.common_dialog_camera).performClick()
        // A set onResultCallListener shows the picker was opened with a callback waiting for its
        // result.
        TestHost.waitUntil("the album") { SelectorProviders.getInstance().selectorConfig.onResultCallListener != null }
        val media = LocalMedia.generateLocalMedia(picture.path, "image/png").apply { realPath = picture.path; width = 40; height = 30 }
        // Feeds the listener a one-element list as the picker's result.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        // Two items: the chosen picture plus the add-picture cell.
        TestHost.waitUntil("the picture in the grid") { post.viewBind.postImages.adapter!!.itemCount == 2 }

        post.viewBind.postText.performClick()
        // The screen is already finishing right after the click, before the backend holds the
        // stamp, so the upload and post carry on after it closes.
        assertTrue(post.isFinishing)
        TestHost.waitUntil("the stamp at the backend") { synchronized(BackendServer.state) { BackendServer.state.stamps.isNotEmpty() } }
        // single() asserts exactly one stamp was stored.
        val stamp = BackendServer.state.stamps.values.single()
        assertEquals(me.userInfo!!.id!!.toLong(), stamp["user_id"].asLong)
        assertEquals("a day at the sea", stamp["text"].asString)
        // The stamp must carry exactly one image; stripping baseUrl from its URL gives the key
        // under which the backend stored the uploaded file.
        val url = stamp["images"].asJsonArray.single().asJsonObject["url"].asString
        val key = url.removePrefix(BackendServer.baseUrl)
        assertTrue(key, key.startsWith("files/stamp/"))
        // The bytes stored under that key must equal the PNG written above.
        assertArrayEquals(picture.readBytes(), BackendServer.state.files[key])
    }
}
