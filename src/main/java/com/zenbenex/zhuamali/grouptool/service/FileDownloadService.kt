/*
 * Downloads a Music item's file in a started service and reports each state change by broadcast.
 * start() puts the Music into an intent, and onStartCommand reads it back. If the status cache
 * already records success for that url, it rebroadcasts success and does not download. Otherwise
 * it hands the url to FileDownloader with a WhiteNoiseDownloadListener. That listener writes each
 * new state into the Music, saves it in DownloadStatusCache, then broadcasts
 * ACTION_DOWNLOAD_PROGRESS, so receivers and the cache hold the same state.
 */
package com.zenbenex.zhuamali.grouptool.service

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.zenbenex.zhuamali.grouptool.adapter.DownloadStatus
import com.zenbenex.zhuamali.grouptool.bean.Music
import com.zenbenex.zhuamali.utils.FileDownloader
import com.zenbenex.zhuamali.utils.changeToImageUrl

class FileDownloadService : Service() {

    companion object {
        const val ACTION_DOWNLOAD_PROGRESS = "com.zenbenex.zhuamali.action.DOWNLOAD_PROGRESS"
        const val EXTRA_MUSIC = "com.zenbenex.zhuamali.extra.MUSIC"
        const val EXTRA_PROGRESS = "com.zenbenex.zhuamali.extra.PROGRESS"
        const val EXTRA_DOWNLOAD_STATUS = "com.zenbenex.zhuamali.extra.STATUS"
        fun start(activity: Activity, music: Music) {
            val intent = Intent(activity, FileDownloadService::class.java)
            intent.putExtra(EXTRA_MUSIC,music)
            activity.startService(intent)
        }

    }

    /**
     * Created on first use and kept for the life of this service instance, so every request shares
     * one downloader.
     */
    private val fileDownloader: FileDownloader by lazy {
        FileDownloader()
    }

    /**
     * Shared by onStartCommand, which reads it to skip finished downloads, and by the listeners,
     * which write to it.
     */
    private val downloadStatusCache: DownloadStatusCache by lazy {
        DownloadStatusCache()
    }

    /**
     * Failure and success calls leave progress at its default of 0; only onProgress passes a real
     * value.
     */
    private fun sendDownloadStatus(music: Music, downloadStatus: Int, progress: Int? = 0) {
        val intent = Intent(ACTION_DOWNLOAD_PROGRESS)
        intent.putExtra(EXTRA_MUSIC, music)
        intent.putExtra(EXTRA_DOWNLOAD_STATUS, downloadStatus)
        intent.putExtra(EXTRA_PROGRESS, progress)
        this.sendBroadcast(intent)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * A null intent, a missing Music or a Music without a url ends the command with no download
     * and no broadcast.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId)
        }
        val music = intent.getParcelableExtra<Music>(EXTRA_MUSIC)
        if (null == music) {
            return super.onStartCommand(intent, flags, startId)
        }
        val url = music.url
        if (url == null) {
            return super.onStartCommand(intent, flags, startId)
        }
        var path = fileDownloader.getDownloadFilePath("WhiteNoise")
        val fileName = fileDownloader.getDownloadFileName(url)
        // Only a cached DOWNLOAD_SUCCESS short-circuits. A cached failed or downloading state
        // falls through and starts the download again.
        downloadStatusCache.getDownloadStatus(url)?.let {
            if (it.state == DownloadStatus.DOWNLOAD_SUCCESS.value) {
                sendDownloadStatus(music, DownloadStatus.DOWNLOAD_SUCCESS.value)
                return@onStartCommand super.onStartCommand(intent, flags, startId)
            }
        }

        // Each request gets its own listener holding this Music instance, so its callbacks update
        // and report that same object.
        fileDownloader.downloadFile(
            changeToImageUrl(music.url) ?: "", path, fileName!!,
            WhiteNoiseDownloadListener(music)
        )
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Every callback sets the state before saving, so the cache entry always matches the status it
     * broadcasts. onProgress saves and broadcasts on every tick.
     */
    inner class WhiteNoiseDownloadListener(val music: Music) :
        FileDownloader.DownloadListener {
        override fun onFailure(url: String) {
            music.state = DownloadStatus.DOWNLOAD_FAILED.value
            downloadStatusCache.saveDownloadStatus(music)
            sendDownloadStatus(music,DownloadStatus.DOWNLOAD_FAILED.value)
        }

        override fun onProgress(progress: Int, url: String) {
            music.state = DownloadStatus.DOWNLOADING.value
            downloadStatusCache.saveDownloadStatus(music)
            sendDownloadStatus(music,DownloadStatus.DOWNLOADING.value,progress)
        }

        override fun onSuccess(url: String, filePath: String) {
            music.state = DownloadStatus.DOWNLOAD_SUCCESS.value
            music.localPath = filePath
            downloadStatusCache.saveDownloadStatus(music)
            sendDownloadStatus(music,DownloadStatus.DOWNLOAD_SUCCESS.value)
        }

    }
}
