/*
 * Connects the music selection dialog to the activity. Play stores the music id and starts
 * playback; pause clears the id, updates the UI and pauses.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.grouptool.bean.Music
import com.zenbenex.zhuamali.grouptool.dialog.MusicSelectedListener

class MusicListener(private val activity: AppointmentActivity): MusicSelectedListener {
    override fun onPlay(music: Music) {
        activity.musicId=music.id
        // If there is no local path, only the id is stored and nothing plays.
        music.localPath?.let {
            activity.play(it)
            activity.updateMusicUi(false)
        }
    }

    override fun onPause() {
        activity.musicId=null
        activity.updateMusicUi(true)
        activity.pause()
    }
}
