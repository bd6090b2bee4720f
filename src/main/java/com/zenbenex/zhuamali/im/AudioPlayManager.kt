/*
 * Wraps one MediaPlayer so only one voice URI plays at a time. startPlay stops any previous
 * player, requests transient audio focus and prepares asynchronously. pause keeps the player and
 * its position, so startPlay with the same URI resumes instead of reloading. release clears all
 * playback state and abandons focus, and listener callbacks report start, pause, stop and
 * completion to whoever started the current URI.
 */
package com.zenbenex.zhuamali.im

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri

/**
 * Top-level shortcut to the singleton, used by AudioPlayHepler.
 */
val audioPlayManager by lazy {
    AudioPlayManager.getInstance()
}

/**
 * 语音消息播放器：同一时间只播放一个 Uri，暂停后再次播放同一个 Uri 会从暂停处继续
 */
class AudioPlayManager private constructor() : AudioManager.OnAudioFocusChangeListener {

    companion object {
        private val manager by lazy { AudioPlayManager() }

        @JvmStatic
        fun getInstance(): AudioPlayManager = manager
    }

    private var mediaPlayer: MediaPlayer? = null
    private var playListener: IAudioPlayListener? = null
    private var audioManager: AudioManager? = null

    // 暂停时的播放进度，-1 表示没有暂停中的语音
    private var pausedPosition = -1

    var playingUri: Uri? = null
        private set

    /**
     * runCatching covers MediaPlayer throwing IllegalStateException in states where isPlaying is
     * not allowed; a missing player reads as false.
     */
    val isPlaying: Boolean
        get() = runCatching { mediaPlayer?.isPlaying }.getOrNull() ?: false

    /**
     * 通话中不播放语音
     */
    fun isInVOIPMode(context: Context): Boolean {
        val manager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        return manager.mode == AudioManager.MODE_IN_COMMUNICATION
    }

    fun startPlay(context: Context, uri: Uri, listener: IAudioPlayListener) {
        // 同一条语音暂停后再播放，从暂停处继续
        val player = mediaPlayer
        // Resume applies only when the player still exists, the URI matches and pause recorded a
        // position. For example, a pause at 3200 ms followed by startPlay with the same URI seeks
        // to 3200 and resets the marker to -1.
        if (player != null && uri == playingUri && pausedPosition >= 0) {
            playListener = listener
            player.seekTo(pausedPosition)
            pausedPosition = -1
            player.start()
            listener.onStart(uri)
            return
        }
        // This calls the previous listener's onStop, so the old row leaves its playing state
        // before the new one starts.
        stopPlay()
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        playListener = listener
        playingUri = uri
        runCatching {
            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
                )
                setOnPreparedListener {
                    it.start()
                    listener.onStart(uri)
                }
                setOnCompletionListener {
                    release(false)
                    listener.onComplete(uri)
                }
                // Returning true marks the error as handled, so the completion listener is not
                // also invoked. release(false) sends no notification, so the captured listener is
                // told directly.
                setOnErrorListener { _, _, _ ->
                    release(false)
                    listener.onStop(uri)
                    true
                }
                // Assigned inside apply, before setDataSource can throw, so the release in
                // onFailure also releases this player.
                mediaPlayer = this
                setDataSource(context, uri)
                prepareAsync()
            }
        }.onFailure {
            release(false)
            listener.onStop(uri)
        }
    }

    fun pause() {
        val player = mediaPlayer ?: return
        if (!isPlaying) return
        player.pause()
        pausedPosition = player.currentPosition
        playListener?.onPause(playingUri)
    }

    fun stopPlay() {
        if (mediaPlayer == null) return
        release(true)
    }

    /**
     * Captures the URI and listener before clearing them, so the stop notification still carries
     * them.
     */
    private fun release(notify: Boolean) {
        val uri = playingUri
        val listener = playListener
        runCatching { mediaPlayer?.stop() }
        runCatching { mediaPlayer?.release() }
        mediaPlayer = null
        playingUri = null
        playListener = null
        pausedPosition = -1
        audioManager?.abandonAudioFocus(this)
        if (notify) listener?.onStop(uri)
    }

    // 失去音频焦点时暂停
    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pause()
        }
    }
}
