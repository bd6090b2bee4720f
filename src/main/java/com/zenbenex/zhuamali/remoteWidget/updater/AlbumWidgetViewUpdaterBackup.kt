/*
 * Renders one album item into a view that is drawn for the widget. With a photo URL, it fills the
 * cover layout, loads the photo and the avatar, and calls onDraw only after both loads have
 * reported back. Without a photo, it shows the default layout and draws at once. The avatar is
 * cropped to a circle before it is set.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemHomeAlbumToolBinding
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.loadForWidget
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.runOnUiThread
import com.zenbenex.zhuamali.grouptool.bean.Album
import com.zenbenex.zhuamali.grouptool.bean.WidgetBean
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.utils.TimeUtils

class AlbumWidgetViewUpdaterBackup : AChatToolsWidgetViewUpdater<Album>() {
    override fun getGroupToolsBean(widgetBean: WidgetBean): Album? {
        return widgetBean.album
    }

    override fun onBindView(view: View, widgetData: Album, wrapper: AvatarMaterialWrapper) {
        val binding = ItemHomeAlbumToolBinding.bind(view)
        // Counts finished image loads, one for the cover photo and one for the avatar. Reaching 2
        // means both are in. Every increment runs on the UI thread, so the two callbacks update it
        // one at a time.
        var loadImageSize = 0
        if (widgetData.photoUrl.isNotNullOrEmpty()) {
            binding.albumCover.root.makeVisible()
            binding.albumDefault.root.makeGone()
            val albumBinding = binding.albumCover
            albumBinding.sivCard.loadForWidget(widgetData.photoUrl) {
                runOnUiThread {
                    loadImageSize++
                    if (loadImageSize >= 2) {
                        onDraw()
                    }
                }
            }
            albumBinding.tvMemberName.text = widgetData.nickname
            albumBinding.tvContent.text = widgetData.contentTxt
            albumBinding.tvContent.isVisible = widgetData.contentTxt.isNotNullOrEmpty()
            // A null publishAt is passed to the formatter as 0 rather than skipped.
            albumBinding.tvTime.text = TimeUtils.long2Str(widgetData.publishAt ?: 0, "yyyy.MM.dd")
            //头像 URL 加载图片
            albumBinding.ivMemberIcon.loadForWidget(widgetData.avatar) {
                // A null result means the avatar did not load, so the bundled default avatar is
                // shown. Either way, this load still counts toward the two needed for onDraw.
                if (it == null) {
                    binding.albumCover.ivMemberIcon.setImageResource(R.drawable.icon_album_default_avatar)
                } else {
                    val bitmap = it.drawable.toBitmap()
                    binding.albumCover.ivMemberIcon.setImageBitmap(getCircularBitmap(bitmap))
                }
                runOnUiThread {
                    loadImageSize++
                    if (loadImageSize >= 2) {
                        onDraw()
                    }
                }
            }
        } else {
            binding.albumCover.root.makeGone()
            binding.albumDefault.root.makeVisible()
            // There are no images to wait for, so the view is drawn right away.
            onDraw()
        }
        requestLayout()
    }

    override fun onCreateRenderView(parent: FrameLayout, widgetData: Album): View {
        return parent.inflate(R.layout.item_home_album_tool)
    }

    /**
     * Masks the bitmap to a centered circle whose radius is half the shorter side. For example,
     * 200x120 gives radius 60 centered at (100, 60), with the corners left transparent. If
     * anything throws, the original bitmap is returned unchanged.
     */
    fun getCircularBitmap(bitmap: Bitmap): Bitmap {
        try {
            val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val paint = Paint().apply {
                this.shader = shader
                isAntiAlias = true
            }
            val canvas = Canvas(output)
            canvas.drawCircle(
                bitmap.width / 2f,
                bitmap.height / 2f,
                (if (bitmap.width > bitmap.height) bitmap.height else bitmap.width) / 2f,
                paint
            )
            return output
        } catch (e: Exception) {
        }
        return bitmap
    }
}
