/*
 * Tracks the download state of Music items. Items still downloading are kept only in an in-memory
 * list, while finished items are stored as JSON in MMKV, keyed by url. Reads check memory first,
 * then MMKV. A stored entry is returned only when its localPath file exists; otherwise it is
 * deleted, so stale records are pruned.
 */
package com.zenbenex.zhuamali.grouptool.service

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.extend.fileExists
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.grouptool.adapter.DownloadStatus
import com.zenbenex.zhuamali.grouptool.bean.Music
import com.tencent.mmkv.MMKV

/**
 * 下载状态缓存
 */
class DownloadStatusCache {

    /**
     * All entries in this MMKV instance are keyed by the music url.
     */
    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("white_noise_download_status_cache")
    }
    private val downloadingList = mutableListOf<Music>()

    // 保存下载状态到本地
    fun saveDownloadStatus(music: Music) {
        // DOWNLOADING adds the item to memory. DOWNLOAD_SUCCESS moves it to storage. Any other
        // state only drops it from memory and leaves a stored entry untouched.
        if (music.state == DownloadStatus.DOWNLOADING.value) {
            downloadingList.add(music)
        } else if (music.state == DownloadStatus.DOWNLOAD_SUCCESS.value) {
            downloadingList.remove(music)
            mmkv.encode(music.url, music.toJson())
        } else {
            downloadingList.remove(music)
        }
    }

    // 从本地获取下载状态
    fun getDownloadStatus(url: String): Music? {
        // An in-progress entry takes precedence over a stored one for the same url.
        if (downloadingList.any { it.url == url }) {
            return downloadingList.first { it.url == url }
        }
        val json = mmkv.decodeString(url, null) ?: return null
        val music: Music? = if (json.isNotEmpty()) {
            try {
                Gson().fromJson<Music>(json, object : TypeToken<Music>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // An empty, unparsable or file-less entry reaches removeDownloadStatus, so the next lookup
        // returns null at once.
        if (music?.localPath?.fileExists() == true) {
            return music
        }
        removeDownloadStatus(url)
        return null
    }

    fun getDownloadStatusList(): List<Music> {
        // Applies the same validation and pruning to every stored key. In-progress items from
        // memory are not included.
        return mmkv.allKeys()?.map {
            val json = mmkv.decodeString(it, null) ?: return@map null
            val music: Music? = if (json.isNotEmpty()) {
                try {
                    Gson().fromJson<Music>(json, object : TypeToken<Music>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
            return@map if (music?.localPath?.fileExists() == true) {
                music
            } else {
                removeDownloadStatus(it)
                null
            }
        }?.filterNotNull() ?: listOf()
    }

    // 移除本地下载状态
    private fun removeDownloadStatus(url: String) {
        mmkv.removeValueForKey(url)
    }
}
