/*
 * Implements PictureSelector's ImageEngine on top of Coil's ImageView.load. It picks a decode size
 * and effects for each kind of image: full, bounded by the caller's size, album cover, or grid
 * cell.
 */
package com.zenbenex.zhuamali.ugc

import android.content.Context
import android.widget.ImageView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.luck.picture.lib.engine.ImageEngine

/**
 * 相册（PictureSelector）的图片加载，用 Coil
 */
class CoilEngine : ImageEngine {

    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        imageView.load(url)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
        // The size bounds the decoded bitmap to the caller's maximum.
        imageView.load(url) {
            size(maxWidth, maxHeight)
        }
    }

    // 相册目录封面：小图、圆角
    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        imageView.load(url) {
            size(180, 180)
            transformations(RoundedCornersTransformation(8f))
        }
    }

    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        // Grid cells are decoded at 200x200 and fade in.
        imageView.load(url) {
            size(200, 200)
            crossfade(true)
        }
    }

    // Coil 没有暂停/恢复请求
    override fun pauseRequests(context: Context) {}

    override fun resumeRequests(context: Context) {}
}
