/*
 * Plays chat voice messages. playAudio picks the HQ or plain voice path, toggles off a message
 * that is already playing, and skips playback while the device is in communication mode. HQ voice
 * with no readable local file is downloaded first and then played on success. Every download and
 * playback change is written to the UiMessage's playState and sent through refreshSingleMessage to
 * the single registered refresh callback, so a screen must call setRefeshListener before rows
 * update and removeRefreshListener when it leaves. Actual playback is delegated to the shared
 * audioPlayManager.
 */
package com.zenbenex.zhuamali.im

import android.net.Uri
import android.text.TextUtils
import com.zenbenex.zhuamali.app.AppLifecycleListenerAdapter
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import io.rong.common.FileUtils
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage
import io.rong.message.VoiceMessage

class AudioPlayHepler {
    /**
     * Single listener slot; a later setRefeshListener replaces the earlier callback.
     */
    private var refreshCallback: ((UiMessage) -> Unit)? = null
    private var currentPlayAudioPath: Uri? = null

    companion object {
        @JvmStatic
        val instance by lazy {
            AudioPlayHepler()
        }
    }

    init {
        // Pausing rather than stopping on background keeps the paused position, so a later tap on
        // the same message resumes.
        AppStateObservable.addOnAppLifecycleChangeListener(object : AppLifecycleListenerAdapter() {
            override fun onAppForeground() {
                super.onAppForeground()
            }

            override fun onAppBackground() {
                super.onAppBackground()
                audioPlayManager.pause()
            }
        })
    }

    private fun downloadHQVoiceMsg(uiMessage: UiMessage) {
        // Refreshes only when the state actually changes, avoiding a redundant row update for a
        // repeated download request.
        if (uiMessage.playState != PlayState.DONLOADING.value) {
            uiMessage.playState = PlayState.DONLOADING.value
            refreshSingleMessage(uiMessage)
        }
        RongIMClient.getInstance().downloadMediaMessage(
            uiMessage.message,
            object : IRongCallback.IDownloadMediaMessageCallback {
                override fun onCanceled(message: Message?) {
                    uiMessage.playState = PlayState.NORMAL.value
                    refreshSingleMessage(uiMessage)
                }

                override fun onError(message: Message?, code: RongIMClient.ErrorCode?) {
                    uiMessage.playState = PlayState.NORMAL.value
                    refreshSingleMessage(uiMessage)
                }

                override fun onProgress(message: Message?, progress: Int) {
                    if (uiMessage.playState != PlayState.DONLOADING.value) {
                        uiMessage.playState = PlayState.DONLOADING.value
                        uiMessage.progress = progress
                        refreshSingleMessage(uiMessage)
                    }
                }

                // Once the download succeeds, playback starts at once through playVoiceMessage,
                // which reads the message's localPath.
                override fun onSuccess(message: Message?) {
                    uiMessage.playState = PlayState.NORMAL.value
                    refreshSingleMessage(uiMessage)
                    playVoiceMessage(uiMessage)
                }
            })
    }

    private fun handleHQVoicePlay(content: HQVoiceMessage, uiMessage: UiMessage) {
        val audioPlayManager = audioPlayManager
        if (audioPlayManager.isPlaying) {
            val playingUri = audioPlayManager.playingUri
            audioPlayManager.pause()
            // Tapping the message that is already playing only pauses it, while a different
            // message falls through and replaces it. HQ voice pauses rather than stops, so a
            // second tap on the same message resumes from the paused position in
            // audioPlayManager.startPlay.
            if (playingUri == content.localPath) {
                return
            }
        }
        val inVOIPMode = audioPlayManager.isInVOIPMode(DramalyApp.context)
        if (inVOIPMode) return
        playOrDownloadHQVoiceMsg(content, uiMessage)
    }

    private fun handleVoicePlay(content: VoiceMessage, uiMessage: UiMessage) {
        val audioPlayManager = audioPlayManager
        if (audioPlayManager.isPlaying) {
            val playingUri = audioPlayManager.playingUri
            // Plain voice is stopped instead, so tapping it again restarts from the beginning.
            audioPlayManager.stopPlay()
            if (playingUri == content.uri) {
                return
            }
        }
        if (audioPlayManager.isInVOIPMode(DramalyApp.context)) return
        playVoiceMessage(uiMessage)
    }

    private fun playOrDownloadHQVoiceMsg(content: HQVoiceMessage, uiMessage: UiMessage) {
        // Downloads when the local URI is null, empty or points to no existing file; otherwise it
        // plays the cached file.
        if (content.localPath == null || TextUtils.isEmpty(content.localPath.toString()) || !FileUtils.isFileExistsWithUri(
                DramalyApp.context,
                content.localPath
            )
        ) {
            downloadHQVoiceMsg(uiMessage)
        } else {
            playVoiceMessage(uiMessage)
        }
    }

    /**
     * Resolves the URI from the content type and ignores any other content. Each start, stop,
     * completion and pause callback sets playState on this UiMessage and refreshes its row.
     */
    fun playVoiceMessage(uiMessage: UiMessage) {
        val contentUri: Uri? = if (uiMessage.message.content is HQVoiceMessage) {
            (uiMessage.message.content as HQVoiceMessage).localPath
        } else if (uiMessage.message.content is VoiceMessage) {
            (uiMessage.message.content as VoiceMessage).uri
        } else {
            null
        }
        if (contentUri == null) return
        currentPlayAudioPath = contentUri
        audioPlayManager.startPlay(DramalyApp.context, contentUri, object : IAudioPlayListener {
            override fun onStart(uri: Uri?) {
                uiMessage.playState = PlayState.PLAYING.value;
                refreshSingleMessage(uiMessage)
            }

            override fun onStop(uri: Uri?) {
                uiMessage.playState = PlayState.NORMAL.value;
                refreshSingleMessage(uiMessage)
            }

            override fun onComplete(uri: Uri?) {
                uiMessage.playState = PlayState.NORMAL.value;
                refreshSingleMessage(uiMessage);
            }

            override fun onPause(uri: Uri?) {
                uiMessage.playState = PlayState.PAUSE.value;
                refreshSingleMessage(uiMessage)
            }
        }
        )
    }

    fun clearCachePath() {
        currentPlayAudioPath = null
    }

    fun pause() {
        audioPlayManager.pause()
    }

    fun playAudio(uiMessage: UiMessage) {
        when (uiMessage.message.content) {
            is HQVoiceMessage -> {
                handleHQVoicePlay(uiMessage.message.content as HQVoiceMessage, uiMessage)
            }
            is VoiceMessage -> {
                handleVoicePlay(uiMessage.message.content as VoiceMessage, uiMessage)
            }
        }
    }

    /**
     * Without a registered callback nothing happens, and hasChanged is left as it was.
     */
    fun refreshSingleMessage(uiMessage: UiMessage) {
        refreshCallback?.let {
            uiMessage.hasChanged = true
            it.invoke(uiMessage)
        }
    }

    fun removeRefreshListener() {
        refreshCallback = null
    }

    fun setRefeshListener(callback: (UiMessage) -> Unit) {
        refreshCallback = callback
    }

    fun stopPlay() {
        audioPlayManager.stopPlay()
    }
}
