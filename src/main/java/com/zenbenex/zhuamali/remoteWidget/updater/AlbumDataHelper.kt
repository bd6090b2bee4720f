/*
 * Renders each Album offscreen into an inflated card, waits for that card's image loads to finish,
 * then draws the card to a bitmap, saves it locally and stores the path on the album. A per-index
 * counter in loadMap links the steps: showAlbumData sets it to the number of pending loads before
 * any load starts, and each finished load calls onLoadComplete to decrement it. Only the callback
 * that brings a card's counter to zero captures the card.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.util.set
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import coil.request.SuccessResult
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemHomeAlbumToolBinding
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.loadForWidget
import com.zenbenex.zhuamali.extend.loadForWidgetCircle
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.bean.Album
import com.zenbenex.zhuamali.utils.TimeUtils
import com.zenbenex.zhuamali.utils.imageUtil
import kotlinx.coroutines.launch

class AlbumDataHelper : AWidgetDataHelper<Album>(ActivityType.ALBUM) {

    /**
     * Pending image loads per card, keyed by the card's index in the list passed to
     * cacheWidgetDataReal.
     */
    private val loadMap by lazy { SparseIntArray() }

    override fun cacheWidgetDataReal(tools: List<Album>) {
        tools.forEachIndexed { i, data ->
            val rootLayout = FrameLayout(context)
            // Inflates through the binding's static inflate(inflater, parent, attachToParent =
            // false), so the card is added to rootLayout by hand below.
            val binding = ItemHomeAlbumToolBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, LayoutInflater.from(rootLayout.context), rootLayout, false) as ItemHomeAlbumToolBinding
            val rootAlbum = binding.root

            // 挂到父布局下，并清除左右边距
            rootLayout.addView(rootAlbum)
            (rootAlbum.layoutParams as FrameLayout.LayoutParams).apply {
                marginStart = 0
                marginEnd = 0
            }
            // Assigning layoutParams back to the view makes the cleared margins take effect.
            rootAlbum.layoutParams = rootAlbum.layoutParams

            requestLayout(rootLayout) //刷新布局

            showAlbumData(binding, data, i)
        }
    }

    /**
     * Keeps a centred circle of the shorter side's diameter and leaves the corners transparent.
     * For a 200x100 bitmap the radius is 50, centred at (100, 50). If anything throws, the
     * original bitmap is returned.
     */
    internal fun getCircularBitmap(bitmap: Bitmap): Bitmap {
        return try {
            val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val paint = Paint()
            paint.shader = shader
            paint.isAntiAlias = true
            val canvas = Canvas(output)
            val radius = (if (bitmap.width > bitmap.height) bitmap.height else bitmap.width) / 2f
            // 核心操作：在画布上绘制一个圆形
            canvas.drawCircle(bitmap.width / 2f, bitmap.height / 2f, radius, paint)
            output
        } catch (ignored: Exception) {
            bitmap
        }
    }

    //记录当前数据加载情况
    //必须要当前全部内容加载完毕才能更新
    internal fun onLoadComplete(index: Int, root: View, onResult: (Bitmap) -> Unit) {
        // Example: a card with cover and avatar starts at 2. The first callback leaves 1 and
        // returns. The second reaches 0 and captures the card.
        val loadIndex = loadMap[index].orDefault() - 1
        loadMap[index] = loadIndex
        if (loadIndex != 0) return //尝试更新小部件
        // The card was added to the FrameLayout in cacheWidgetDataReal, so its parent is that
        // layout.
        requestLayout(root.parent as ViewGroup) //刷新画面
        val bitmap = cutBitmap(root.drawToBitmap())
        onResult.invoke(bitmap)
    }

    private fun showAlbumData(binding: ItemHomeAlbumToolBinding,
                              album: Album,
                              index: Int) {
        if (album.photoUrl.isNullOrEmpty()) {
            //不要大图
            loadMap[index] = 1
            binding.albumCover.root.makeGone()
            binding.albumDefault.root.makeVisible()
            onLoadComplete(index, binding.root) {
                scope.launch {
                    // localPath is read once so that the saved file and the stored path are the
                    // same.
                    val path = localPath
                    imageUtil.saveToLocal(path, it)
                    album.localPath = path
                    onItemRemoteLoad()
                }
            }
            return
        }

        binding.albumCover.root.makeVisible()
        binding.albumDefault.root.makeGone()

        val layoutGroup = binding.albumCover
        if (album.isDestroyed) {
            // 已销毁
            loadMap[index] = 1
            layoutGroup.llDestroy.makeVisible()
            layoutGroup.sivCard.makeGone()
        } else {
            // 加载大图
            loadMap[index] = 2
            layoutGroup.llDestroy.makeGone()
            layoutGroup.sivCard.makeVisible()
            layoutGroup.sivCard.loadForWidget(album.photoUrl) {
                onLoadComplete(index, binding.root) {
                    scope.launch {
                        val path = localPath
                        imageUtil.saveToLocal(path, it)
                        album.localPath = path
                        onItemRemoteLoad()
                    }
                }
            }
        }

        layoutGroup.tvMemberName.text = album.showName
        layoutGroup.tvContent.text = album.contentTxt
        layoutGroup.tvContent.isVisible = album.contentTxt.isNotNullOrEmpty()
        // A missing publish time falls back to orDefault before being formatted as year.month.day.
        layoutGroup.tvTime.text = TimeUtils.long2Str(album.publishAt.orDefault(), "yyyy.MM.dd")
        layoutGroup.ivMemberIcon.loadForWidgetCircle(album.showAvatar) {
            // Both outcomes then call onLoadComplete, so a failed avatar still lets the counter
            // reach zero.
            if (it == null) layoutGroup.ivMemberIcon.setImageResource(R.drawable.icon_album_default_avatar)
            else layoutGroup.ivMemberIcon.setImageBitmap(getCircularBitmap(it.drawable.toBitmap()))
            onLoadComplete(index, binding.root) {
                scope.launch {
                    val path = localPath
                    imageUtil.saveToLocal(path, it)
                    album.localPath = path
                    onItemRemoteLoad()
                }
            }
        }
    }
}
