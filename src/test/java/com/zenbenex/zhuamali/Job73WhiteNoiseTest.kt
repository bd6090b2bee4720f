package com.zenbenex.zhuamali

import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.grouptool.AppointmentActivity
import com.zenbenex.zhuamali.grouptool.adapter.WhiteNoiseAdapter
import com.zenbenex.zhuamali.grouptool.adapter.DownloadStatus
import com.zenbenex.zhuamali.grouptool.service.FileDownloadService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Job 73: the room's white-noise dialog lists the backend's tracks; picking one starts FileDownloadService, which
 * downloads it and broadcasts its progress; the dialog marks it ready and the room turns its music on.
 */
@RunWith(RobolectricTestRunner::class)
class Job73WhiteNoiseTest {
    @After
    fun settle() = TestHost.settle()

    @Test
    fun pickTrackDownloadsAndPlays() {
        val p = TestChat.pals()
        val home = TestChat.home()
        val group = TestChat.group(p)
        val made = TestLogin.call(p.myToken, "POST", "dramaly/activity/appointment/record", """{"group_id":$group,"appointment_name":"Picnic","photo_type":1,"photo_url":"bg.png"}""")!!.asJsonObject
        AppointmentActivity.launch(group.toLong(), made["appointment_id"].asLong, made["appointment_conv_id"].asString)
        val room = Robolectric.buildActivity(AppointmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        TestViews.tap(room.viewBind.ivMusicBg)
        val dialog = TestViews.dialog(room)
        val list = dialog.findViewById<RecyclerView>(R.id.rv_white_noise)
        TestHost.waitUntil("the tracks") { list.adapter?.itemCount == 4 }
        val tracks = list.adapter as WhiteNoiseAdapter
        TestViews.row(list, 1).performClick()

        // The system runs the service the dialog started.
        val start = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
            .first { it.component?.className == FileDownloadService::class.java.name }
        Robolectric.buildService(FileDownloadService::class.java, start).create().startCommand(0, 1)
        TestHost.waitUntil("the track downloaded") { tracks.items[1].state == DownloadStatus.DOWNLOAD_SUCCESS.value }
        assertEquals("white noise 1", File(tracks.items[1].localPath!!).readText())
        // The room's music button turns on (MusicListener.onPlay with the downloaded file).
        TestHost.waitUntil("the music on") { room.viewBind.ivMusic.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.icon_appointment_music_black }
    }
}
