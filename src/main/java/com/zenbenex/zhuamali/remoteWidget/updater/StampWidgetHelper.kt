/*
 * Renders each stamp card as a bitmap for a remote widget and saves it to a local file.
 * cacheWidgetDataReal walks the tools, and parseData picks a text, single-image or multi-image
 * layout by image count. The matching bind method inflates that layout off-screen, fills its text
 * and starts the image loads. Before loading, each bind records in loadMap how many load callbacks
 * its index should receive. onLoadComplete counts these down and, at zero, draws the card; the
 * show methods then save the bitmap on scope, set the stamp's localPath and call onItemRemoteLoad.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.graphics.Bitmap
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.LayoutRemoteMarkImageMultiMidBinding
import com.zenbenex.zhuamali.databinding.LayoutRemoteMarkImageSingleMidBinding
import com.zenbenex.zhuamali.databinding.LayoutRemoteMarkTextMidBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.loadForWidgetCircle
import com.zenbenex.zhuamali.extend.loadForWidgetRadius
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.bean.AddToolBean
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.utils.imageUtil
import kotlinx.coroutines.launch

class StampWidgetHelper : AWidgetDataHelper<AddToolBean>(ActivityType.STAMP) {

    /**
     * Pending image-load callbacks per card, keyed by the card's index in the tools list, so cards
     * that load at the same time keep separate counters. A missing key reads as 0.
     */
    private val loadMap: SparseIntArray by lazy { SparseIntArray() }

    override fun filterDataList(tools: List<AddToolBean>): List<AddToolBean> {
        // Stamps with isMoodCenter set are dropped here, and cacheWidgetDataReal skips them again,
        // so they never get a bitmap.
        return tools.filter { !(it as StampBean).isMoodCenter }
    }

    override fun cacheWidgetDataReal(tools: List<AddToolBean>) {
        // With a zero count, nothing is rendered and reset() is called instead. Otherwise each
        // non-mood-center stamp is parsed, and its position in tools becomes its key in loadMap.
        if (count == 0) reset() else tools.forEachIndexed { index, addToolBean ->
            val data = addToolBean as StampBean
            if (!data.isMoodCenter) parseData(data, index)
        }
    }

    private fun parseData(stampBean: StampBean, index: Int) {
        // A null image list counts as 0. For example, 0 images gives the text card, 2 gives the
        // single-image card (only the first image is bound), and 3 or more gives the multi-image
        // card.
        when (stampBean.images?.size ?: 0) {
            0 -> showTextStamp(index, stampBean)
            1, 2 -> showSingleImageStamp(index, stampBean)
            else -> showMultiImageStamp(index, stampBean)
        }
    }

    private fun showMultiImageStamp(index: Int, stampBean: StampBean) {
        bindAndCreateMultiBitmap(stampBean, index) { bitmap, _ ->
            scope.launch {
                // localPath is read once, so the same value is used both for the saved file and
                // for the bean.
                val path = localPath
                imageUtil.saveToLocal(path, bitmap)
                stampBean.localPath = path
                onItemRemoteLoad()
            }
        }
    }


    private fun bindAndCreateMultiBitmap(
        dat: StampBean,
        index: Int,
        onResult: (Bitmap, Int) -> Unit,
    ) {
        val root = FrameLayout(context)
        // The layout is inflated with attachToRoot false and then added by hand, so root wraps it
        // and onLoadComplete can later fetch it as child 0 to draw it.
        val binding = LayoutRemoteMarkImageMultiMidBinding.inflate(LayoutInflater.from(root.context), root, false)
        root.addView(binding.root)
        requestLayout(root)

        binding.tvName.text = dat.user?.showName()
        binding.ivLike.isSelected = dat.isApprove.orFalse()
        // This must run before any load call below. Each load's callback decrements this index's
        // counter, and if no count were stored yet, the first decrement would start from 0 and the
        // bitmap would never be drawn.
        calculateLoadImageCount(index, dat)
        binding.tvCount.text = getString(R.string.feed_browse_num_des, dat.visitorNum.orDefault().toString())

        binding.ivContent.loadForWidgetRadius(dat.images?.firstOrNull()?.url, placeHolder = R.drawable.icon_widget_image_4_3_holder) { onLoadComplete(index, root, onResult) }
        // get(1) and get(2) rely on parseData sending only lists with three or more images here.
        binding.ivImage2.loadForWidgetRadius(dat.images?.get(1)?.url, 8f.getDp(), R.drawable.icon_widget_image_1_1_holder) { onLoadComplete(index, root, onResult) }
        binding.ivImage3.loadForWidgetRadius(dat.images?.get(2)?.url, 8f.getDp(), R.drawable.icon_widget_image_1_1_holder) { onLoadComplete(index, root, onResult) }
        binding.ivProfile.loadForWidgetCircle(dat.user?.showAvatar(), R.drawable.icon_widget_user_profile_holder) { onLoadComplete(index, root, onResult) }

        // 加载头像
        val guests = arrayOf(binding.ivGuest1, binding.ivGuest2, binding.ivGuest3, binding.ivGuest4, binding.ivGuest5, binding.ivMore)
        if (dat.visitorNum.orDefault() > 5) binding.ivMore.setImageResource(R.drawable.icon_visitor_more)
        // Visitors are placed right-aligned in the six slots. With 2 visitors the offset is 4, so
        // they fill guests[4] and guests[5]. With 6 or more the offset is 0, and the first five
        // fill guests[0] to guests[4].
        val offset = 6 - dat.visitor.orEmpty().size.coerceAtMost(6)

        // Only the first five visitors (i up to 4) are loaded, which matches the cap of 5 in
        // calculateLoadImageCount.
        dat.visitor.orEmpty().forEachIndexed { i, bean ->
            if (i <= 4) {
                val img = guests[i + offset]
                img.makeVisible()
                img.loadForWidgetCircle(bean.showAvatar, R.drawable.icon_widget_user_profile_holder) { onLoadComplete(index, root, onResult) }
            }
        }
    }

    private fun showSingleImageStamp(index: Int, stampBean: StampBean) {
        bindAndCreateSingleBitmap(stampBean, index) { bitmap, _ ->
            scope.launch {
                val path = localPath
                imageUtil.saveToLocal(path, bitmap)
                stampBean.localPath = path
                onItemRemoteLoad()
            }
        }
    }

    private fun bindAndCreateSingleBitmap(
        dat: StampBean,
        index: Int,
        onResult: (Bitmap, Int) -> Unit,
    ) {
        val root = FrameLayout(context)
        val binding = LayoutRemoteMarkImageSingleMidBinding.inflate(LayoutInflater.from(root.context), root, false)
        root.addView(binding.root)
        requestLayout(root)

        binding.tvName.text = dat.user?.showName()
        binding.ivLike.isSelected = dat.isApprove.orFalse()
        calculateLoadImageCount(index, dat)
        binding.tvCount.text = getString(R.string.feed_browse_num_des, dat.visitorNum.orDefault().toString())

        // There are two loads here plus up to five visitor avatars, matching the 1 + 1 +
        // min(visitors, 5) count stored for this index.
        binding.ivContent.loadForWidgetRadius(dat.images?.firstOrNull()?.url, placeHolder = R.drawable.icon_widget_image_4_3_holder) { onLoadComplete(index, root, onResult) }
        binding.ivProfile.loadForWidgetCircle(dat.user?.showAvatar(), R.drawable.icon_widget_user_profile_holder) { onLoadComplete(index, root, onResult) }

        // 加载头像
        val guests = arrayOf(binding.ivGuest1, binding.ivGuest2, binding.ivGuest3, binding.ivGuest4, binding.ivGuest5, binding.ivMore)
        if (dat.visitorNum.orDefault() > 5) binding.ivMore.setImageResource(R.drawable.icon_visitor_more)
        val offset = 6 - dat.visitor.orEmpty().size.coerceAtMost(6)

        dat.visitor.orEmpty().forEachIndexed { i, bean ->
            if (i <= 4) {
                val img = guests[i + offset]
                img.makeVisible()
                img.loadForWidgetCircle(bean.showAvatar, R.drawable.icon_widget_user_profile_holder) { onLoadComplete(index, root, onResult) }
            }
        }
    }


    private fun showTextStamp(index: Int, stampBean: StampBean) {
        bindAndCreateTextBitmap(stampBean, index) { bitmap, _ ->
            scope.launch {
                val path = localPath
                imageUtil.saveToLocal(path, bitmap)
                stampBean.localPath = path
                onItemRemoteLoad()
            }
        }
    }

    private fun bindAndCreateTextBitmap(
        dat: StampBean,
        index: Int,
        onResult: (Bitmap, Int) -> Unit,
    ) {
        val root = FrameLayout(context)
        val binding = LayoutRemoteMarkTextMidBinding.inflate(LayoutInflater.from(root.context), root, false)
        root.addView(binding.root)
        requestLayout(root)

        binding.tvContent.text = dat.text
        binding.tvName.text = dat.user?.showName()
        calculateLoadImageCount(index, dat)
        binding.tvCount.text = getString(R.string.feed_browse_num_des, dat.visitorNum.orDefault().toString())
        binding.ivLike.isSelected = dat.isApprove.orFalse()
        binding.ivProfile.loadForWidgetCircle(dat.user?.showAvatar(), R.drawable.icon_widget_user_profile_holder) { onLoadComplete(index, root, onResult) }

        // 加载头像
        val guests = arrayOf(binding.ivGuest1, binding.ivGuest2, binding.ivGuest3)
        // The text card uses no offset: up to three visitors fill guests[0] to guests[2] in order,
        // and the more marker is shown only when visitorNum exceeds 3.
        binding.ivMore.isVisible = dat.visitorNum.orDefault() > 3

        dat.visitor.orEmpty().forEachIndexed { i, bean ->
            if (i <= 2) {
                val img = guests[i]
                img.makeVisible()
                img.loadForWidgetCircle(bean.showAvatar, R.drawable.icon_widget_user_profile_holder) { onLoadComplete(index, root, onResult) }
            }
        }
    }

    /**
     * Expected number of load callbacks per card, from the visitor avatars in the list. Multi
     * with 8 visitors gives 1 + 3 + 5 = 9; single with 2 gives 1 + 1 + 2 = 4; text with 1
     * gives 1 + 1 = 2.
     */
    private fun calculateLoadImageCount(index: Int, stampBean: StampBean) {
        // The else branch covers both more than two images and the null-or-empty case, which is
        // the text card.
        val count = when (stampBean.images?.size ?: 0) {
            1, 2 -> 1 + 1 + stampBean.visitor.orEmpty().size.coerceAtMost(5)
            else -> {
                val size = stampBean.images?.size ?: 0
                if (size > 2) {
                    // 三张主图和用户头像，加上访客头像
                    1 + 3 + stampBean.visitor.orEmpty().size.coerceAtMost(5)
                } else {
                    // 文字卡片
                    1 + stampBean.visitor.orEmpty().size.coerceAtMost(3) // 用户头像加访客头像
                }
            }
        }
        loadMap.put(index, count)
    }

    private fun onLoadComplete(index: Int, root: ViewGroup, onResult: (Bitmap, Int) -> Unit) {
        // Each load callback takes one from this card's count. For example, a single-image card
        // with 2 visitors starts at 4 and is drawn on the fourth callback.
        loadMap.put(index, loadMap.get(index).orDefault() - 1)
        // Only the callback that brings the count to exactly 0 draws the card. requestLayout(root)
        // is called again first, and the drawn bitmap passes through cutBitmap before it is handed
        // to onResult.
        if (loadMap.get(index) == 0) {
            requestLayout(root)
            val childView = root.getChildAt(0)
            val bitmap = cutBitmap(childView.drawToBitmap())
            onResult.invoke(bitmap, index)
        }
    }
}
