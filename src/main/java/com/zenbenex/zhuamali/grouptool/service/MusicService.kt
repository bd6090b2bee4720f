/*
 * Plays one audio url in a bound service, mirrors play, pause and stop into a MediaSessionCompat,
 * and reacts to audio focus changes. Clients bind through bindService, then call playAudioFromUrl,
 * resume, pause, stop and release on the returned instance. createMediaPlayer builds the player
 * and session, requests focus and starts a 500 ms main-thread tracker that jumps back to the start
 * near the end of the track. The flags isStopped and isPausedByFocusLoss are shared by client
 * calls, session callbacks and onAudioFocusChange to decide whether resume must prepare again and
 * whether regained focus restarts playback.
 */
package com.zenbenex.zhuamali.grouptool.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import com.zenbenex.zhuamali.extend.orDefault

class MusicService : Service(), AudioManager.OnAudioFocusChangeListener {

    private var mediaPlayer: MediaPlayer? = null
    private var mediaSession: MediaSessionCompat? = null
    private var mediaController: MediaControllerCompat? = null
    /**
     * While true, the progress tracker keeps rescheduling itself every 500 ms.
     */
    private var isLooping: Boolean = true
    private var handler: Handler? = null
    private lateinit var audioManager: AudioManager
    /**
     * 0 means no duck was recorded, so regaining focus leaves the player volume alone.
     */
    private var originalVolume = 0
    /**
     * Set only when a focus loss paused a playing player. AUDIOFOCUS_GAIN restarts playback only
     * when it is set.
     */
    private var isPausedByFocusLoss = false
    /**
     * A stopped MediaPlayer must be prepared again before it can start, so resume checks this to
     * choose prepareAsync over start.
     */
    private var isStopped = false


    /**
     * 开始播放
     */
    fun playAudioFromUrl(url: String) {
        // Without granted focus the call changes nothing, not even the current source.
        if (!reqeustAudioFocus()) {
            return
        }
        // reset returns an existing player to the idle state, which setDataSource requires.
        if(null == mediaPlayer){
            createMediaPlayer()
        }else{
            mediaPlayer?.reset()
        }
        isStopped = false
        mediaPlayer?.setDataSource(url)
        mediaPlayer?.prepareAsync()
        mediaPlayer?.setOnPreparedListener { mediaPlayer?.start() }
    }

    /***
     * 继续播放
     */
    fun resume() {
        if (!reqeustAudioFocus()) {
            return
        }
        // After a stop, prepareAsync relies on the OnPreparedListener set in playAudioFromUrl to
        // start playback. The session is marked playing at once, before preparation ends.
        if (mediaPlayer != null && !mediaPlayer!!.isPlaying) {
            if (isStopped) {
                isStopped = false
                mediaPlayer?.prepareAsync()
            } else {
                mediaPlayer?.start()
            }
            setMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
        }
    }

    /***
     * 暂停
     */
    fun pause() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
            setMediaSessionState(PlaybackStateCompat.STATE_PAUSED)
        }
        // Cleared even when nothing was playing, so a user pause is never undone by focus coming
        // back.
        isPausedByFocusLoss = false
    }

    /***
     * 停止
     */
    fun stop() {
        // Only a playing player is stopped. A paused player keeps isStopped false, so resume
        // simply starts it.
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.stop()
            isStopped = true
            setMediaSessionState(PlaybackStateCompat.STATE_STOPPED)
        }
    }

    /***
     * 释放播放资源
     */
    fun release() {
        // Clearing mediaPlayer turns pause, stop and resume into no-ops. It also makes
        // playAudioFromUrl build a new player, session, handler and tracker through
        // createMediaPlayer.
        mediaPlayer?.release()
        mediaSession?.release()
        audioManager.abandonAudioFocus(this)
        handler?.removeCallbacksAndMessages(null)
        mediaPlayer = null
    }

    /**
     * Hands out the service object itself, so the binding only works within the same process.
     */
    inner class MusicBinder : Binder() {
        val service: MusicService
            get() = this@MusicService
    }

    override fun onBind(intent: Intent?): IBinder {
        return MusicBinder()
    }

    override fun onCreate() {
        super.onCreate()
        createMediaPlayer()
    }

    /**
     * Runs the same cleanup as release but keeps the mediaPlayer reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        mediaSession?.release()
        audioManager.abandonAudioFocus(this)
        handler?.removeCallbacksAndMessages(null)
    }

    /***
     * 初始化MediaPlayer
     */
    private fun createMediaPlayer() {
        // audioManager is assigned here, so reqeustAudioFocus, release and onDestroy depend on
        // this method having run, which onCreate ensures.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mediaPlayer = MediaPlayer().apply {
            // 设置音频属性
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
        }

        mediaSession = MediaSessionCompat(this, "MusicService").apply {
            mediaController = MediaControllerCompat(this@MusicService, sessionToken)

            // 设置回调：这里处理播放、暂停、停止等操作
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onPlay() {
                    mediaPlayer?.start()
                    setMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
                }

                override fun onPause() {
                    Log.e("TAG", "ldw MusicService onPause ")
                    mediaPlayer?.pause()
                    setMediaSessionState(PlaybackStateCompat.STATE_PAUSED)
                }

                // Sets isStopped so a later resume prepares the player again before playing.
                override fun onStop() {
                    Log.e("TAG", "ldw MusicService onStop ")
                    mediaPlayer?.stop()
                    isStopped = true
                    setMediaSessionState(PlaybackStateCompat.STATE_STOPPED)
                }

                override fun onSeekTo(pos: Long) {
                    mediaPlayer?.seekTo(pos.toInt())
                }

                override fun onSkipToNext() {

                }

                override fun onSkipToPrevious() {

                }

            })
        }
        mediaSession?.isActive = true
        // The result is ignored here, while playAudioFromUrl and resume ask again and check it.
        reqeustAudioFocus()
        startTracking()
    }

    /**
     * Uses the stream-type form of requestAudioFocus with this service as listener. Only
     * AUDIOFOCUS_REQUEST_GRANTED counts as success.
     */
    private fun reqeustAudioFocus(): Boolean {
        val result = audioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Reports the player's current position in milliseconds at normal speed 1.0.
     */
    private fun setMediaSessionState(state: Int) {
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(state, mediaPlayer?.currentPosition?.toLong().orDefault(), 1.0f)
                .build()
        )
    }

    //私有方法，跟踪播放进度
    private fun startTracking() {
        handler = Handler(Looper.getMainLooper())
        // 定时更新任务
        val updateProgressRunnable: Runnable = object : Runnable {
            override fun run() {
                // Reposts before the checks below, so tracking continues while the player is
                // paused or null.
                if (isLooping) {
                    handler?.postDelayed(this, 500)
                }
                if (mediaPlayer == null) {
                    return
                }
                if (mediaPlayer != null && !mediaPlayer!!.isPlaying) {
                    return
                }
                // Remaining time equals total length minus current position. Example: a length of
                // 180000 and a position of 178800 leave 1200, which is in 1..2000, so playback
                // seeks to 0 and loops. A remaining time of 0 or less is outside the range and is
                // left alone.
                val duration = mediaPlayer?.duration?.toLong().orDefault() -
                        (mediaPlayer?.currentPosition?.toLong().orDefault())
                if (duration in 1..2000) {
                    mediaPlayer?.seekTo(0)
                    return
                }
            }
        }
        handler?.post(updateProgressRunnable)
    }

    /**
     * Regaining focus restarts playback only after a focus-loss pause, and restores full volume
     * only when a duck was recorded.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> { // 重新获得焦点
                if (mediaPlayer != null && !mediaPlayer!!.isPlaying && isPausedByFocusLoss) {
                    // 如果之前因焦点丢失暂停播放，现在重新开始
                    mediaPlayer?.start()
                    isPausedByFocusLoss = false
                }
                // 恢复音量，如果之前降低了的话
                if (originalVolume != 0) {
                    mediaPlayer?.setVolume(1.0f, 1.0f)
                    originalVolume = 0
                }
            }

            // A permanent loss and a transient loss are handled the same way: pause and remember
            // why.
            AudioManager.AUDIOFOCUS_LOSS -> { // 完全失去焦点
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    isPausedByFocusLoss = true
                    mediaPlayer?.pause()
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> { // 临时失去焦点
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    isPausedByFocusLoss = true
                    mediaPlayer?.pause()
                }
            }

            // Halves the player's own volume. The stream volume itself is not changed.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> { // 临时失去焦点，可降低音量
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    // The stream volume is saved here so AUDIOFOCUS_GAIN knows a duck was recorded.
                    originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    // 降低音量到原来的50%
                    mediaPlayer?.setVolume(
                        0.5f, 0.5f
                    )
                }
            }
        }
    }

    companion object {
        /**
         * connected receives both the service and the connection, so the caller can unbind with
         * that connection later. A binder that is not a MusicBinder is ignored.
         */
        fun bindService(activity: Context,connected: (musicService: MusicService,connection: ServiceConnection) -> Unit,disconnected:() -> Unit){
            val connection = object : ServiceConnection {
                override fun onServiceConnected(
                    name: ComponentName?,
                    service: IBinder?,
                ) {
                    if (service !is MusicService.MusicBinder) {
                        return
                    }
                    connected(service.service,this)
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    disconnected()
                }
            }
            activity.bindService(
                Intent(activity, MusicService::class.java),
                connection,
                Context.BIND_AUTO_CREATE
            )
        }
    }

}
