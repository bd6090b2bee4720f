/*
 * Robolectric tests of the room's white-noise dialog against the in-process backend. The first
 * opens the dialog from the room's music button, picks row 1, runs the FileDownloadService the
 * pick started, then waits for that row to reach DOWNLOAD_SUCCESS, for its file to hold the
 * track's text and for the room's music icon to switch. The second shows one WhiteNoiseDialog
 * twice and checks that the second show lists the four tracks once and selects the row of the id
 * it was given. The third holds BackendServer.state's monitor while a progress broadcast arrives
 * before any track is listed.
 */
package com.zenbenex.zhuamali

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.grouptool.bean.Music
import com.zenbenex.zhuamali.grouptool.dialog.MusicSelectedListener
import com.zenbenex.zhuamali.grouptool.dialog.WhiteNoiseDialog
import com.zenbenex.zhuamali.widget.CommonDialog
import dramaly.backend.BackendServer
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
import org.robolectric.android.controller.ActivityController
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
        val room = openRoom().get()

        TestViews.tap(room.viewBind.ivMusicBg)
        val dialog = TestViews.dialog(room)
        val list = dialog.findViewById<RecyclerView>(R.id.rv_white_noise)
        // Four rows: the entry with the empty id, then music_1 to music_3, as the second test
        // asserts.
        TestHost.waitUntil("the tracks") { list.adapter?.itemCount == 4 }
        val tracks = list.adapter as WhiteNoiseAdapter
        // Row 1 is music_1; row 0 is the entry with the empty id.
        TestViews.row(list, 1).performClick()

        // The system runs the service the dialog started.
        val start = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
            .first { it.component?.className == FileDownloadService::class.java.name }
        // Robolectric records started services without running them, so the service is built from
        // the dialog's own intent and given onCreate, then onStartCommand with flags 0 and startId
        // 1.
        Robolectric.buildService(FileDownloadService::class.java, start).create().startCommand(0, 1)
        TestHost.waitUntil("the track downloaded") { tracks.items[1].state == DownloadStatus.DOWNLOAD_SUCCESS.value }
        assertEquals("white noise 1", File(tracks.items[1].localPath!!).readText())
        // The room's music button turns on (MusicListener.onPlay with the downloaded file).
        TestHost.waitUntil("the music on") { room.viewBind.ivMusic.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.icon_appointment_music_black }
    }

    /** The room of a new appointment of my group with Pal. */
    private fun openRoom(): ActivityController<AppointmentActivity> {
        val p = TestChat.pals()
        val home = TestChat.home()
        return TestChat.appointmentRoom(p, home, TestChat.group(p)).first
    }

    @Test
    fun sameDialogShownAgainListsTheTracksOnceAndTheRoomCloses() {
        val controller = openRoom()
        val room = controller.get()
        // Built directly rather than from the room's button, so both showDialog calls go to this
        // one instance.
        val noise = WhiteNoiseDialog(room)
        val quiet = object : MusicSelectedListener {
            override fun onPlay(music: Music) {}
            override fun onPause() {}
        }
        fun shown() = room.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog?
        noise.showDialog(null, quiet)
        val first = TestViews.dialog(room).findViewById<RecyclerView>(R.id.rv_white_noise)
        TestHost.waitUntil("the tracks") { first.adapter?.itemCount == 4 }
        TestViews.tap(TestViews.dialog(room).findViewById(R.id.iv_close))
        TestHost.waitUntil("the dialog closed") { shown() == null }

        // Shown again, this time on the second track.
        noise.showDialog("music_2", quiet)
        val tracks = TestViews.dialog(room).findViewById<RecyclerView>(R.id.rv_white_noise).adapter as WhiteNoiseAdapter
        // Waits for the selection to move off position 0, where it stands until the matching row
        // is found.
        TestHost.waitUntil("the track selected") { tracks.selectedPosition != 0 }
        // Exactly four ids, so the rows of the first show were not kept and appended to.
        assertEquals(listOf("", "music_1", "music_2", "music_3"), tracks.items.map { it.id })
        // music_2 is the third id, so the id passed to showDialog selects position 2.
        assertEquals(2, tracks.selectedPosition)
        // Leaving the room lets go of the dialog's download receiver.
        controller.pause().stop().destroy()
    }

    @Test
    fun downloadReportingBeforeTheTracksLoadIsTakenQuietly() {
        val room = openRoom().get()
        // The backend answers the track list late; meanwhile a download started earlier reports progress.
        synchronized(BackendServer.state) {
            // The tap happens while this test holds BackendServer.state's monitor, so the list is
            // still empty when checked just below.
            TestViews.tap(room.viewBind.ivMusicBg)
            val list = TestViews.dialog(room).findViewById<RecyclerView>(R.id.rv_white_noise)
            assertEquals(0, list.adapter!!.itemCount)
            val app = RuntimeEnvironment.getApplication()
            // Limited to this app's package, the broadcast reports music_1 as DOWNLOADING at 40
            // percent while the list has no rows.
            app.sendBroadcast(Intent(FileDownloadService.ACTION_DOWNLOAD_PROGRESS).setPackage(app.packageName)
                .putExtra(FileDownloadService.EXTRA_MUSIC, Music("music_1", null, null, state = DownloadStatus.DOWNLOADING.value))
                .putExtra(FileDownloadService.EXTRA_DOWNLOAD_STATUS, DownloadStatus.DOWNLOADING.value)
                .putExtra(FileDownloadService.EXTRA_PROGRESS, 40))
            // Runs the main looper's queue so the dialog's receiver handles the broadcast before
            // the monitor is released.
            shadowOf(Looper.getMainLooper()).idle()
        }
        val list = TestViews.dialog(room).findViewById<RecyclerView>(R.id.rv_white_noise)
        // Once the monitor is released the four tracks still load, so the early report did not
        // stop the list.
        TestHost.waitUntil("the tracks") { list.adapter?.itemCount == 4 }
    }
}
