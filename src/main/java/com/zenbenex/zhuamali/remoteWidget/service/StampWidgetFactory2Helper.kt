/*
 * Renders stamp cards off screen into inflated layouts, tracks when every image those cards load
 * has finished, and then fires a single callback. cacheImageData counts the cards that are not
 * mood-center items and picks a text, single-image or multi-image layout by image count. Each bind
 * method records in loadMap how many image loads its card expects, then starts them. Every load
 * completion hops onto an IO coroutine and calls onLoadComplete, which counts that card down; a
 * card reaching zero calls onItemRemoteLoad, which counts down cards and invokes the stored
 * callback after the last one.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import android.content.Context
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.databinding.LayoutRemoteMarkImageMultiMidBinding
import com.zenbenex.zhuamali.databinding.LayoutRemoteMarkImageSingleMidBinding
import com.zenbenex.zhuamali.databinding.LayoutRemoteMarkTextMidBinding
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getScreenAvailablePairTheCache
import com.zenbenex.zhuamali.extend.loadForWidgetCircle
import com.zenbenex.zhuamali.extend.loadForWidgetRadius
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StampWidgetFactory2Helper {

    /**
     * Invoked once the last pending card finishes; both clearCallback and reset set it back to
     * null.
     */
    private var callback: (() -> Unit)? = null

    /**
     * Cards still waiting for their images; set by calculateTotalCount and decremented once per
     * finished card in onItemRemoteLoad.
     */
    private var count = 0

    /**
     * Image-load completions are dispatched on this IO scope, so onLoadComplete, onResult and the
     * callback all run on background threads.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * Maps a card's list index to how many of its image loads are still pending; get on a missing
     * key yields 0.
     */
    private val loadMap: SparseIntArray by lazy { SparseIntArray() }

    private val context: Context
        get() {
            // Uses the top activity only while the app is in the foreground and the application
            // context otherwise; the elvis covers topActivity turning null between the check and
            // the read.
            return if (AppStateObservable.topActivity != null && AppStateObservable.isAppForeground) {
                AppStateObservable.topActivity ?: DramalyApp.context
            } else {
                DramalyApp.context
            }
        }

    /**
     * UNSPECIFIED lets the card's content decide its own height.
     */
    private val heightMeasure: Int
        get() = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

    /**
     * Width is exact: the available screen width capped at 1080 px, so a 1440 px wide screen
     * measures cards at 1080.
     */
    private val widthMeasureSpace: Int
        get() = View.MeasureSpec.makeMeasureSpec(
            getScreenAvailablePairTheCache().first.coerceAtMost(1080),
            View.MeasureSpec.EXACTLY
        )

    private fun bindAndCreateMultiBitmap(
        data: StampBean,
        index: Int,
        onResult: (Int) -> Unit
    ) {
        // The layout is measured and laid out before any image load starts, so the target views
        // already have bounds.
        val layout = FrameLayout(context)
        val binding =
            LayoutRemoteMarkImageMultiMidBinding.inflate(
                LayoutInflater.from(layout.context), layout, false
            )
        layout.run {
            addView(binding.root)
            requestLayout(this)
            binding.tvName.text = data.user?.showName()
            binding.ivLike.isSelected = data.isApprove.orFalse()
            // Recorded before the first load below starts, so every completion decrements this
            // card's entry rather than a missing key.
            calculateLoadImageCount(index, data)
            binding.tvCount.text = "${data.visitorNum.orDefault()}人浏览"
            // parseData only routes lists of three or more images here, so indexes 1 and 2 exist.
            binding.ivImage2.loadForWidgetRadius(
                data.images?.get(1)?.url,
                8f.dp,
                R.drawable.icon_widget_image_1_1_holder
            ) {
                // Each completion, success or placeholder, moves onto the IO scope and counts this
                // card down by one.
                scope.launch {
                    onLoadComplete(index, onResult)
                }
            }
            binding.ivImage3.loadForWidgetRadius(
                data.images?.get(2)?.url,
                8f.dp,
                R.drawable.icon_widget_image_1_1_holder
            ) {
                scope.launch {
                    onLoadComplete(index, onResult)
                }
            }
            binding.ivContent.loadForWidgetRadius(
                data.images?.firstOrNull()?.url,
                8f.dp,
                R.drawable.icon_widget_image_4_3_holder
            ) {
                scope.launch {
                    onLoadComplete(index, onResult)
                }
            }
            binding.ivProfile.loadForWidgetCircle(
                data.user?.showAvatar(),
                R.drawable.icon_widget_user_profile_holder
            ) {
                scope.launch {
                    onLoadComplete(index, onResult)
                }
            }
            // Six slots filled from the right; ivMore doubles as the sixth avatar slot.
            val guestImageList = arrayOf(
                binding.ivGuest1,
                binding.ivGuest2,
                binding.ivGuest3,
                binding.ivGuest4,
                binding.ivGuest5,
                binding.ivMore,
            )
            // Above 5 visitors the last slot shows the more icon instead of its default image.
            if (data.visitorNum.orDefault() > 5) {
                binding.ivMore.setImageResource(R.drawable.icon_visitor_more)
            }
            // With 2 visitors emptySize is 4, so they land in slots 4 and 5 (ivGuest5 and ivMore);
            // with 6 or more it is 0 and they start at ivGuest1.
            val emptySize = 6 - (data.visitor?.size ?: 0).coerceAtMost(6) //空余占位
            // Positions past 4 are skipped so position + emptySize stays inside the six slots.
            data.visitor?.forEachIndexed { position, visitorBean ->
                if (position > 4) return@forEachIndexed
                val visitor = guestImageList[position + emptySize]
                visitor.makeVisible()
                visitor.loadForWidgetCircle(
                    visitorBean.avatar,
                    R.drawable.icon_widget_user_profile_holder
                ) {
                    scope.launch {
                        onLoadComplete(index, onResult)
                    }
                }
            }
        }
    }

    private fun bindAndCreateSingleBitmap(
        data: StampBean,
        index: Int,
        onResult: (Int) -> Unit
    ) {
        val layout = FrameLayout(context)
        val binding =
            LayoutRemoteMarkImageSingleMidBinding.inflate(
                LayoutInflater.from(layout.context), layout, false
            )
        layout.run {
            addView(binding.root)
            requestLayout(this)
            binding.tvName.text = data.user?.showName()
            binding.ivLike.isSelected = data.isApprove.orFalse()
            calculateLoadImageCount(index, data)
            binding.tvCount.text = "${data.visitorNum.orDefault()}人浏览"
            // Only the first image is loaded even when there are two, matching the single image
            // counted for this layout.
            binding.ivContent.loadForWidgetRadius(
                data.images?.firstOrNull()?.url,
                placeHolder = R.drawable.icon_widget_image_4_3_holder
            ) {
                scope.launch {
                    onLoadComplete(index, onResult)
                }
            }
            binding.ivProfile.loadForWidgetCircle(
                data.user?.showAvatar(),
                R.drawable.icon_widget_user_profile_holder
            ) {
                scope.launch {
                    onLoadComplete(index, onResult)
                }
            }
            val guestImageList = arrayOf(
                binding.ivGuest1,
                binding.ivGuest2,
                binding.ivGuest3,
                binding.ivGuest4,
                binding.ivGuest5,
                binding.ivMore,
            )
            if (data.visitorNum.orDefault() > 5) {
                binding.ivMore.setImageResource(R.drawable.icon_visitor_more)
            }
            // Same right-aligned placement as the multi-image card: 3 visitors give emptySize 3
            // and fill slots 3 to 5.
            val emptySize = 6 - (data.visitor?.size ?: 0).coerceAtMost(6) //空余占位
            data.visitor?.forEachIndexed { position, visitorBean ->
                if (position > 4) return@forEachIndexed
                val visitor = guestImageList[position + emptySize]
                visitor.makeVisible()
                visitor.loadForWidgetCircle(
                    visitorBean.avatar,
                    R.drawable.icon_widget_user_profile_holder
                ) {
                    scope.launch {
                        onLoadComplete(index, onResult)
                    }
                }
            }
        }
    }

    private fun bindAndCreateTextBitmap(
        data: StampBean,
        index: Int,
        onResult: (Int) -> Unit
    ) {
        val layout = FrameLayout(context)
        val binding =
            LayoutRemoteMarkTextMidBinding.inflate(
                LayoutInflater.from(layout.context), layout, false
            )
        layout.run {
            addView(binding.root)
            requestLayout(this)
            requestLayout(this)
            binding.tvContent.text = data.text
            binding.tvName.text = data.user?.showName()
            calculateLoadImageCount(index, data)
            binding.tvCount.text = "${data.visitorNum.orDefault()}人浏览"
            binding.ivLike.isSelected = data.isApprove.orFalse()
            binding.ivProfile.loadForWidgetCircle(
                data.user?.showAvatar(),
                R.drawable.icon_widget_user_profile_holder
            ) {
                scope.launch {
                    onLoadComplete(index, onResult)
                }
            }
            val guestImageList = arrayOf(
                binding.ivGuest1,
                binding.ivGuest2,
                binding.ivGuest3,
            )
            // Unlike the image layouts, ivMore is an indicator here, shown only above 3 visitors
            // and otherwise removed from layout.
            binding.ivMore.visibility =
                if (data.visitorNum.orDefault() > 3) View.VISIBLE else View.GONE
            data.visitor?.forEachIndexed { position, visitorBean ->
                if (position > 2) return@forEachIndexed
                val visitor = guestImageList[position]
                visitor.makeVisible()
                visitor.loadForWidgetCircle(
                    visitorBean.avatar,
                    R.drawable.icon_widget_user_profile_holder
                ) {
                    scope.launch {
                        onLoadComplete(index, onResult)
                    }
                }
            }
        }
    }

    // Number of images a card loads: its pictures, the shown visitors and the author avatar (+1)
    @Synchronized
    private fun calculateLoadImageCount(index: Int, data: StampBean) {
        val imageCount = data.images?.size.orDefault()
        val visitorCount = data.visitor?.size.orDefault()
        // 3 images and 7 visitors give 3 + 5 + 1 = 9 loads (three pictures, five visitors, the
        // author avatar); 0 images and 4 visitors give 3 + 1 = 4.
        val loadCount = when {
            imageCount == 1 || imageCount == 2 -> 1 + visitorCount.coerceAtMost(5)
            imageCount > 2 -> 3 + visitorCount.coerceAtMost(5)
            else -> visitorCount.coerceAtMost(3)
        } + 1
        loadMap.put(index, loadCount)
    }

    private fun calculateTotalCount(widgetData: List<StampBean>) {
        // Mood-center items are skipped here and in cacheImageData alike, so only cards that
        // actually bind are counted.
        count = widgetData.filter { !it.isMoodCenter }.size
    }

    internal val localPath: String get() {
        // Each read builds a new path in a per-day folder, named by the current millisecond
        // timestamp.
        return "${GlobalConfig.widgetDir}${TimeUtils.getTodayStr()}/${System.currentTimeMillis()}.png"
    }

    private fun onItemRemoteLoad() {
        // The pre-decrement means the callback fires on the call that brings count to zero, e.g.
        // the third call when 3 cards are pending.
        if (--count > 0) {
            return
        }
        callback?.invoke()
    }

    // Counts down the pending image loads of the card at [index] and reports it once all are done
    @Synchronized
    internal fun onLoadComplete(index: Int, onResult: (Int) -> Unit) {
        // Once remaining passes zero, later completions for this index go negative and report
        // nothing, so onResult runs once per card.
        val remaining = loadMap.get(index).orDefault() - 1
        loadMap.put(index, remaining)
        if (remaining != 0) {
            return
        }
        onResult(index)
    }

    private fun parseData(data: StampBean, index: Int) {
        // A null image list counts as zero and gets the text layout; one or two images use the
        // single layout, three or more the multi layout.
        when (data.images?.size.orDefault()) {
            0 -> showTextStamp(index, data)
            1, 2 -> showSingleImageStamp(index, data)
            else -> showMultiImageStamp(index, data)
        }
    }

    private fun requestLayout(renderView: ViewGroup) {
        // Measures with the fixed width and free height, then places the view at the origin with
        // its measured size.
        renderView.measure(widthMeasureSpace, heightMeasure)
        renderView.layout(
            0,
            0,
            renderView.measuredWidth.orDefault(),
            renderView.measuredHeight.orDefault()
        )
    }

    private fun showMultiImageStamp(index: Int, data: StampBean) {
        bindAndCreateMultiBitmap(data, index) {
            onItemRemoteLoad()
        }
    }

    private fun showSingleImageStamp(index: Int, data: StampBean) {
        bindAndCreateSingleBitmap(data, index) {
            onItemRemoteLoad()
        }
    }

    private fun showTextStamp(index: Int, data: StampBean) {
        bindAndCreateTextBitmap(data, index) {
            onItemRemoteLoad()
        }
    }

    /**
     * The callback is read only when the last card finishes, so it may be set any time before
     * then.
     */
    fun setOnDataCacheCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun clearCallback() {
        callback = null
    }

    fun reset() {
        // Only the callback is dropped; count and loadMap keep their values.
        callback = null
    }

    fun cacheImageData(widgetBean: List<StampBean>) {
        calculateTotalCount(widgetBean)
        // With no bindable cards nothing would ever reach onItemRemoteLoad, so the callback is
        // dropped instead of invoked.
        if (count == 0) {
            reset()
            return
        }

        // Indexes are positions in the whole list, mood-center items included, so loadMap keys can
        // have gaps; a second call overwrites count and any matching entries.
        widgetBean.forEachIndexed { index, stampBean ->
            if (!stampBean.isMoodCenter) {
                // Every bound card starts with fresh, empty local maps.
                stampBean.visitorLocal = HashMap()
                stampBean.imagesLocal = HashMap()
                parseData(stampBean, index)
            }
        }
    }

}
