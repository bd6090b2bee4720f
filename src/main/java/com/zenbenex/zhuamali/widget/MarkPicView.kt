/*
 * Shows up to three pictures as a grid inside a ConstraintLayout, sized from the screen width and
 * from the height-to-width ratio of the first picture. setPicList stores the list and calls
 * initViews. initViews cancels any earlier build, clears the children and computes a size for each
 * slot in a coroutine. It then creates an ImageView per slot, chains it to the earlier slots by id
 * and adds it on the main dispatcher. A posted bindPicViews call then loads each URL into its slot
 * through Coil, while the click listeners read the same picList to open a preview or to run the
 * double-click callback.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import coil.request.CachePolicy
import coil.transform.RoundedCornersTransformation
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.loadWithViewSize
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.newmain.bean.ImageBean
import com.zenbenex.zhuamali.newmain.ui.mark.PicPreviewActivity
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.changeToImageUrl
import com.zenbenex.zhuamali.widget.listener.OnSingleAndDoubleClickListener
import com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MarkPicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Runs on a double tap of any picture; nothing happens when it is unset.
     */
    private var onDubbleClick: (() -> Unit)? = null


    /**
     * Shared by layout, click handling and image loading, so replacing it goes through setPicList
     * to keep all three in step.
     */
    private var picList: List<ImageBean>? = null
    private var showPreview: Boolean = true
    /**
     * Held so that a new setPicList cancels a build still in progress before it adds its own
     * views.
     */
    private var initJob: Job? = null

    fun setOnDubbleClick(onDubbleClick: () -> Unit) {
        this.onDubbleClick = onDubbleClick
    }

    fun setPicList(picList: List<ImageBean>, showPreview: Boolean = true) {
        this.picList = picList
        this.showPreview = showPreview
        initViews()
    }

    /**
     * 第一张图片的比率（高/宽），宽或高缺失时为 1
     */
    private fun fristPicRatio(): Float {
        // Both values come from the first entry, so callers only use this when the list is
        // non-empty (sizes 1 and 3).
        val width = picList?.get(0)?.width?.toFloat()
        val height = picList?.get(0)?.height?.toFloat()
        if (width == null || height == null) return 1f
        // For example, 1600 high by 900 wide gives 1.78, which counts as a tall picture.
        return height.orDefault(1f) / width.orDefault(1f)

    }

    /**
     * 获取第一张图片的宽高，宽高比限制在 3:4 到 4:3 之间
     */
    private fun getFirstPicSize(maxWidth: Float): Size {
        // Any ratio is clamped to one of three shapes: 4:3, 3:4 or square. With maxWidth 990, a
        // tall picture gets 742.5 as the first argument and 990 as the second.
        val ratio = fristPicRatio()
        return when {
            ratio >= 4f / 3f -> {
                // 竖图
                val height = maxWidth / 4 * 3
                Size(height, maxWidth)
            }
            ratio <= 0.75f -> {
                val width = maxWidth / 4 * 3
                Size(maxWidth, width)
            }
            else -> {
                // 方图
                Size(maxWidth, maxWidth)
            }
        }
    }

    private fun initViews() {
        // Cancelling and clearing first keeps repeated calls from stacking old and new ImageViews.
        initJob?.cancel()
        removeAllViews()
        initJob = MainScope().launch(Dispatchers.IO) {
            // For worked numbers below, assume this is 990 px and margin is 24 px.
            val width = DeviceInfo.getScreenWidth(context) - 30f.getDp()
            val margin = 8.getDp()
            // 一个个计算、确定每张图片的大小

            val sizeList = arrayListOf<Size>()
            // 是否是横排
            var isLandscape = true
            // Only counts 1 to 3 get sizes; any other count leaves sizeList empty, so no slots are
            // built.
            when (picList?.size) {
                1 -> {
                    val firstPicSize = getFirstPicSize(width)
                    sizeList.add(firstPicSize)
                }
                2 -> {
                    // Two equal squares with one margin between them: (990 - 24) / 2 = 483.
                    val w = (width - margin) / 2
                    sizeList.add(Size(w, w))
                    sizeList.add(Size(w, w))
                }
                3 -> {
                    val ratio = fristPicRatio()
                    when {
                        ratio >= 4f / 3f -> {
                            isLandscape = true
                            LogUtils.debug("hyj", "--->:竖图   null() called")
                            // 竖图
                            val w = (width - margin) / 5f * 3
                            sizeList.add(Size(w, w / 3 * 4))
                            sizeList.add(Size((width - margin) / 5f * 2, ((w / 3 * 4) - margin) / 2))
                            sizeList.add(Size((width - margin) / 5f * 2, ((w / 3 * 4) - margin) / 2))
                        }
                        ratio <= 0.75f -> {
                            isLandscape = false
                            LogUtils.debug("hyj", "--->:横图   null() called")
                            // 横图
                            sizeList.add(Size(width, width / 4 * 3))
                            val w = (width - margin) / 2
                            sizeList.add(Size(w, w))
                            sizeList.add(Size(w, w))
                        }
                        else -> {
                            isLandscape = true
                            LogUtils.debug("hyj", "--->:方图   null() called")
                            // w is 322; the first picture is 644 square. The two side cells are
                            // 322 by 310, because 310 * 2 + 24 = 644 matches the first picture's
                            // height.
                            val w = (width - margin) / 3
                            sizeList.add(Size(w * 2, w * 2))
                            sizeList.add(Size(w, w - margin / 2))
                            sizeList.add(Size(w, w - margin / 2))
                        }
                    }
                }
            }
            // Ids mark_pic0 to mark_pic2 are what the later slots constrain to and what
            // bindPicViews looks up, so they must match the index.
            sizeList.forEachIndexed { index, size ->
                when (index) {
                    0 -> {
                        // 第一张图片
                        val picView = ImageView(context)
                        picView.id = R.id.mark_pic0
                        picView.scaleType=ImageView.ScaleType.CENTER_CROP
                        val params = LayoutParams(size.width.toInt(), size.height.toInt())
                        params.startToStart = LayoutParams.PARENT_ID
                        params.topToTop = LayoutParams.PARENT_ID
                        picView.layoutParams = params

                        // Views are built in the IO coroutine but attached only on the main
                        // dispatcher.
                        launch(Dispatchers.Main) { addView(picView) }
                        setClickListener(picView, index)
                    }
                    1 -> {
                        // 第二张图片
                        val picView = ImageView(context)
                        picView.id = R.id.mark_pic1
                        val params = LayoutParams(size.width.toInt(), size.height.toInt())
                        if (picList?.size == 3) {
                            // When isLandscape is true, slot 1 sits to the right of slot 0 at the
                            // top. When it is false, slot 1 sits under slot 0 at the left edge.
                            if (isLandscape) {
                                params.startToEnd = R.id.mark_pic0
                                params.marginStart = margin
                                params.topToTop = LayoutParams.PARENT_ID
                            } else {
                                params.startToStart = LayoutParams.PARENT_ID
                                params.topToBottom = R.id.mark_pic0
                                params.topMargin = margin
                            }
                            picView.scaleType=ImageView.ScaleType.CENTER_CROP

                            picView.layoutParams = params
                            launch(Dispatchers.Main) { addView(picView) }

                        } else {
                            // Two pictures always sit side by side.
                            params.startToEnd = R.id.mark_pic0
                            picView.scaleType=ImageView.ScaleType.CENTER_CROP

                            params.topToTop = LayoutParams.PARENT_ID
                            params.marginStart = margin
                            picView.layoutParams = params
                            launch(Dispatchers.Main) { addView(picView) }

                        }
                        setClickListener(picView, index)
                    }
                    2 -> {
                        // 第三张图片
                        val picView = ImageView(context)
                        picView.id = R.id.mark_pic2
                        picView.scaleType=ImageView.ScaleType.CENTER_CROP
                        val params = LayoutParams(size.width.toInt(), size.height.toInt())

                        // When isLandscape is true, slot 2 stacks below slot 1 in the right
                        // column. Otherwise it sits to the right of slot 1 in the row under slot
                        // 0.
                        if (isLandscape) {
                            params.startToEnd = R.id.mark_pic0
                            params.marginStart = margin
                            params.topToBottom = R.id.mark_pic1
                            params.topMargin = margin
                        } else {
                            params.startToEnd = R.id.mark_pic1
                            params.marginStart = margin
                            params.topToBottom = R.id.mark_pic0
                            params.topMargin = margin
                        }
                        picView.layoutParams = params

                        launch(Dispatchers.Main) { addView(picView) }
                        setClickListener(picView, index)
                    }
                }
            }
            // The load is posted to the view's message queue rather than run here, so it runs on
            // the main thread once the queued addView calls have been handled.
            if (picList?.size.orDefault(0) > 0) {
                // 视图添加后再加载图片
                post { bindPicViews(this@MarkPicView) }
            }
        }
    }

    private fun setClickListener(imageView: ImageView, positon: Int) {
        imageView.setOnClickListener(
            OnSingleAndDoubleClickListener(onSingleClick = {
                LogUtils.debug("hyj", "--->setClickListener:单击   null() called")
                picList?.let { list ->
                    val imageUrls = list.map {
                        // Pictures without a URL are dropped from the preview list.
                        it.url
                    }.filterNotNull()
                    val topActivity = AppStateObservable.getTopActivity()
                    topActivity?.let {
                        // The start index counts only URLs before the tapped slot, so it lines up
                        // with the filtered list. For example, with URLs [null, a, b], tapping
                        // slot 2 gives 1, which opens b.
                        PicPreviewActivity.start(it, ArrayList(imageUrls), list.take(positon).count { img -> img.url != null })
                    }

                }
            }, onDoubleClick = {
                LogUtils.debug("hyj", "--->setClickListener:双击   null() called")
                onDubbleClick?.invoke()
            })
        )
    }

    /**
     * Slots are resolved by name from the index at run time. An entry with no matching view id is
     * skipped by the safe call.
     */
    private fun bindPicViews(view: MarkPicView) {
        view.picList?.forEachIndexed { index, image ->
            view.findViewById<ImageView>(
                view.resources.getIdentifier(
                    "mark_pic${index}",
                    "id",
                    view.context.packageName
                )
            )?.loadWithViewSize(image.url.changeToImageUrl()) {
                placeholder(R.drawable.bg_444444_r_8)
                crossfade(true)
                memoryCachePolicy(CachePolicy.ENABLED)
                diskCachePolicy(CachePolicy.ENABLED)
                // Corners are rounded by 8dp to match the rounded placeholder drawable.
                transformations(RoundedCornersTransformation(8.getDp().toFloat()))
            }
        }

    }

}
