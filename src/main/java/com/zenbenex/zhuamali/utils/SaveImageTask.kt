/*
 * Loads an image with Coil, saves it through SaveUtils on a single background thread, and posts
 * the album Uri string, or an empty result, to the main thread.
 */
package com.zenbenex.zhuamali.utils

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

/**
 * 保存图片的后台线程
 */
object SaveTaskExecutor {
    /**
     * A single thread means saves run one at a time, in the order they are submitted.
     */
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    fun execute(task: SaveImageTask) {
        executor.execute(task)
    }
}

/**
 * 下载图片并保存到系统相册，结果回到主线程：成功为相册中的 Uri，失败为空字符串
 * @param displayUrl 用于加载的完整地址，为空时使用 url
 */
class SaveImageTask(
    private val activity: Activity,
    private val onResult: (String) -> Unit,
    private val displayUrl: String?,
    private val url: String?,
) : Runnable {
    override fun run() {
        val result = runCatching {
            val request = ImageRequest.Builder(activity).data(displayUrl ?: url).allowHardware(false).build()
            // Blocking is confined to the executor thread. A failed request or a non-bitmap
            // drawable leads to a null bitmap, which SaveUtils turns into a null result.
            val drawable = (runBlocking { activity.imageLoader.execute(request) } as? SuccessResult)?.drawable
            SaveUtils.saveBitmapToAlbumToUri(activity, (drawable as? BitmapDrawable)?.bitmap)?.toString()
        }.getOrNull().orEmpty()
        MainThreadUtil.instance.post2UI { onResult(result) }
    }
}
