package com.zenbenex.zhuamali

import android.widget.TextView
import com.zenbenex.zhuamali.grouptool.AlbumToolListActivity
import com.zenbenex.zhuamali.grouptool.PhotoDescActivity
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Job 64: the shared album of a chat lists the photos its members posted, the latest page first with the newest at
 * the bottom, each with its text and poster; pulling down brings the earlier page in above.
 */
@RunWith(RobolectricTestRunner::class)
class Job64AlbumBrowseTest {
    @After
    fun settle() = TestHost.settle()

    /** Bo posts five photos p1..p5 to my album, and the album tool opens as the app starts it. */
    private fun openAlbumOfFivePhotos(): ActivityController<AlbumToolListActivity> {
        TestHost.start()
        val me = TestLogin.login().userInfo!!.id!!
        val (pal, _) = BackendServer.login("13900139000")
        TestLogin.call(pal, "POST", "dramaly/user/base", """{"nickname":"Bo"}""")
        val albumId = (1..5).map {
            TestLogin.call(pal, "POST", "dramaly/activity/album", """{"conver_id":"$me","conver_type":1,"photo_url":"p$it.jpg","content_txt":"p$it"}""")!!
                .asJsonObject["album_id"].asLong
        }.last()

        AlbumToolListActivity.start(RuntimeEnvironment.getApplication(), me, 1, albumId)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(AlbumToolListActivity::class.java, intent).setup()
    }

    @Test
    fun albumShowsNewestPageThenEarlierOnPull() {
        val album = openAlbumOfFivePhotos().get()
        val list = album.viewBind.rvAlbumList
        fun texts() = (0 until list.adapter!!.itemCount).map { TestViews.row(list, it).findViewById<TextView>(R.id.tv_content).text.toString() }
        TestHost.waitUntil("the latest page") { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("p2", "p3", "p4", "p5"), texts())
        assertEquals("Bo", TestViews.row(list, 3).findViewById<TextView>(R.id.tv_member_name).text.toString())

        album.viewBind.drlAlbum.autoRefresh()
        TestHost.waitUntil("the earlier page") { list.adapter!!.itemCount == 5 }
        assertEquals(listOf("p1", "p2", "p3", "p4", "p5"), texts())
    }

    @Test
    fun albumKeepsItsOrderWhenRecreated() {
        val album = openAlbumOfFivePhotos()
        TestHost.waitUntil("the latest page") { album.get().viewBind.rvAlbumList.adapter!!.itemCount == 4 }
        // A configuration change (language, dark mode) builds the screen again over the same view model.
        album.recreate()
        val list = album.get().viewBind.rvAlbumList
        TestHost.waitUntil("the pages again") { list.adapter!!.itemCount == 5 }
        assertEquals(listOf("p1", "p2", "p3", "p4", "p5"),
            (0 until 5).map { TestViews.row(list, it).findViewById<TextView>(R.id.tv_content).text.toString() })
    }

    @Test
    fun groupAlbumOpensItsPhotosAsTheGroups() {
        // Pal's group with me, whose album holds Pal's photo; the album tool opens as the group's room list opens it.
        val p = TestChat.pals()
        val group = TestLogin.call(p.palToken, "POST", "dramaly/groups/create", """{"group_name":"Team","invite_user_ids":["${p.myId}"]}""")!!
            .asJsonObject["conver_id"].asString.toLong()
        val albumId = TestLogin.call(p.palToken, "POST", "dramaly/activity/album", """{"group_id":$group,"photo_url":"p.jpg","content_txt":"sunset"}""")!!
            .asJsonObject["album_id"].asLong
        AlbumToolListActivity.start(RuntimeEnvironment.getApplication(), group, albumId)
        val album = Robolectric.buildActivity(AlbumToolListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val list = album.viewBind.rvAlbumList
        TestHost.waitUntil("the photo") { list.adapter!!.itemCount == 1 }

        TestViews.row(list, 0).performClick()
        val photo = TestHost.started(album, "the photo screen")
        assertEquals(PhotoDescActivity::class.java.name, photo.component?.className)
        assertEquals("$group", photo.getStringExtra("target_id_key"))
        assertEquals(3, photo.getIntExtra("conversation_type_key", 1))
    }
}
