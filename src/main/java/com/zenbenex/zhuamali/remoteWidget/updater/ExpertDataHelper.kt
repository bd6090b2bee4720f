/*
 * Turns each expert entry into a bitmap for the widget by filling an off-screen copy of the item
 * layout and taking a snapshot of it. cacheWidgetDataReal fetches each expert's material
 * asynchronously, inflates the layout into a detached FrameLayout and hands both to
 * showExpertData. showExpertData resets the views, records in loadMap how many image loads that
 * item will wait for, then starts those loads. Every load callback goes through onLoadComplete,
 * which counts down and, at zero, captures the view, saves the bitmap to localPath, stores that
 * path on the item and calls onItemRemoteLoad.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.graphics.Bitmap
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.loadForWidget
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.databinding.ItemToolsExpertBinding
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.bean.Expert
import com.zenbenex.zhuamali.main.bean.ExpertMaterialBean
import com.zenbenex.zhuamali.main.bean.Guest
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.utils.imageUtil
import com.zenbenex.zhuamali.widget.AAvatarView
import kotlinx.coroutines.launch

/**
 * 达人数据帮助类
 */
class ExpertDataHelper: AWidgetDataHelper<Expert>(ActivityType.EXPERT) {
    /**
     * Maps an item's list index to the number of image loads it is still waiting for; all items of
     * one batch share this map, so the index passed from cacheWidgetDataReal keeps their counts
     * apart.
     */
    private val loadMap by lazy { SparseIntArray() }
    /**
     * The count must equal the number of load callbacks showExpertData will trigger for this
     * index: too high and the snapshot is never taken, too low and it is taken before every image
     * is drawn.
     */
    private fun calculateImageCount(item: Expert, materialBean: ExpertMaterialBean, index: Int) {
        // 需要加载的图片张数
        var localCount = 0
        if (materialBean.getBg(item.imgcard).isNotNullOrEmpty()) {
            // 背景图
            localCount++
        }
        if (materialBean.getSticker(item.lastGift).isNotNullOrEmpty()) {
            // 小礼物图
            localCount++
        }
        if (materialBean.getExpertImage(item.imgexpert?.firstOrNull()).isNotNullOrEmpty()) {
            // 达人本人
            localCount++
        }
        // Only the first two users get an avatar, which matches the i < 2 check in showExpertData.
        // For example, five users add at most 2, counting only those with dress data.
        if (!item.users.isNullOrEmpty()) {
            //用户头像，最多两个
            localCount += item.users?.take(2)?.count { it?.dress != null } ?: 0
        } else {
            //小橙子
            if (materialBean.getRandom(item.randomGift).isNotNullOrEmpty()) {
                localCount++
            }
        }
        // put replaces any earlier count stored under the same index rather than adding to it.
        loadMap.put(index, localCount)
    }

    /**
     * 初始化控件状态
     */
    private fun initViewStatus(binding: ItemToolsExpertBinding) {
        //进来先重置数据
        binding.avatar1.makeGone()
        // Sets the baseline before an item is filled: optional parts start hidden, and the show
        // helpers later make visible only what the item has.
        binding.avatar2.makeGone()
        binding.ivRandom.makeGone()
        binding.tvRandomDesc.makeGone()

        // The container and arrow stay visible for every item whatever its data.
        binding.flContainer.makeVisible()
        binding.vTvArrow.makeVisible()
        //达人的话
        binding.tvMasterDesc.makeGone()
        binding.ivMasterSticker.makeGone()
    }

    /**
     * Each finished load lowers the item's count by one; with a count of 3, the callbacks leave 2,
     * 1 and then 0, and only the third one takes the snapshot. Any further callback drives the
     * count below zero, so the snapshot is not repeated.
     */
    private fun onLoadComplete(index: Int, root: View, onResult: (bitmap: Bitmap, index: Int) -> Unit) {
        val localCount = loadMap.get(index).orDefault() - 1
        loadMap.put(index, localCount)
        if (localCount == 0) {
            //所有图片加载完成后再截图
            val view = root.parent as ViewGroup
            requestLayout(view)
            // drawToBitmap needs a laid-out view, which is why layout is requested on the
            // container first.
            onResult(cutBitmap(root.drawToBitmap()), index)
        }
    }

    /**
     * 显示单个item数据
     */
    private fun showExpertData(
        binding: ItemToolsExpertBinding,
        materialBean: ExpertMaterialBean,
        item: Expert,
        index: Int
    ) {
        //初始化ui状态
        initViewStatus(binding)
        //根据需要下载的数据：计算出需要下载的图片的数量：提前处理完后保存成时候保存的图片张数
        calculateImageCount(item, materialBean, index)

        //加载背景图片
        materialBean.getBg(item.imgcard).let {
            if (it.isNotNullOrEmpty()) {
                // Each image gets the same save lambda, but onLoadComplete runs it only for
                // whichever load finishes last, in whatever order they complete.
                binding.ivBg.loadForWidget(it) { _ ->
                    onLoadComplete(index, binding.root) { bitmap, index ->
                        scope.launch {
                            // localPath is read once, so the file that is written and the path
                            // stored on the item are the same.
                            val path = localPath
                            //执行保存
                            imageUtil.saveToLocal(path, bitmap)
                            item.localPath = path
                            // Reports this item as done only after the file has been written.
                            onItemRemoteLoad()
                        }
                    }
                }
            }
        }

        //右侧内容处理
        if (item.lastGift.isNullOrEmpty()) {
            //展示达人描述
            binding.tvMasterDesc.makeVisible()
            // With no last gift, the right side shows text only, which adds nothing to the image
            // count.
            binding.tvMasterDesc.text = materialBean.getExpertDesc(item.expertDesc)
        } else {
            //展示小礼物
            binding.ivMasterSticker.makeVisible()
            // The sticker view is shown even when the lookup returns no image; in that case no
            // load starts for it.
            materialBean.getSticker(item.lastGift).let {
                if (it.isNotNullOrEmpty()) {
                    binding.ivMasterSticker.loadForWidget(it) { _ ->
                        onLoadComplete(index, binding.root) { bitmap, index ->
                            scope.launch {
                                val path = localPath
                                //执行保存
                                imageUtil.saveToLocal(path, bitmap)
                                item.localPath = path
                                onItemRemoteLoad()
                            }
                        }
                    }
                }
            }
        }
        //展示达人本人
        showMasterData(binding, item.imgexpert, materialBean, index, item)
        //展示额外用户
        if (item.users.isNullOrEmpty()) {
            //展示小橙子
            showRandom(binding, materialBean, item, index)
        } else {
            //展示两个用户头像
            item.users?.forEachIndexed { i, user ->
                if (i < 2) {
                    if (i == 0) {
                        updateAvatar(binding.avatar1, user, materialBean, binding, index, item)
                    } else {
                        updateAvatar(binding.avatar2, user, materialBean, binding, index, item)
                    }
                }
            }
        }
    }

    /**
     * 展示达人本人图片
     */
    private fun showMasterData(
        binding: ItemToolsExpertBinding,
        imgExpert: List<String>?,
        materialBean: ExpertMaterialBean,
        index: Int,
        item: Expert
    ) {
        // Only the first expert image is used; a null or empty list leaves ivMaster unloaded and
        // adds no callback.
        materialBean.getExpertImage(imgExpert?.firstOrNull()).let {
            if (!it.isNullOrEmpty()) {
                binding.ivMaster.loadForWidget(it) { _ ->
                    onLoadComplete(index, binding.root) { bitmap, index ->
                        scope.launch {
                            val path = localPath
                            //执行保存
                            imageUtil.saveToLocal(path, bitmap)
                            item.localPath = path
                            onItemRemoteLoad()
                        }
                    }
                }
            }
        }
    }

    /**
     * 暂无数据描述
     */
    private fun showRandom(
        binding: ItemToolsExpertBinding,
        materialBean: ExpertMaterialBean,
        item: Expert,
        index: Int
    ) {
        // The right background appears whenever the fallback path is taken, even if neither the
        // description nor the random image follows.
        binding.ivRightBg.makeVisible()
        //小橙子描述
        if (item.randomGiftDesc.isNotNullOrEmpty()) {
            // The description is text only and is not counted as a load.
            binding.tvRandomDesc.makeVisible()
            binding.tvRandomDesc.text = materialBean.getRandomDesc(item.randomGiftDesc)
        }
        //小橙子
        if (!item.randomGift.isNullOrEmpty()) {
            binding.ivRandom.makeVisible()
            // A load starts only when randomGift is non-empty and its lookup also resolves to a
            // non-empty image.
            materialBean.getRandom(item.randomGift).let {
                if (!it.isNullOrEmpty()) {
                    binding.ivRandom.loadForWidget(it) { _ ->
                        onLoadComplete(index, binding.root) { bitmap, index ->
                            scope.launch {
                                val path = localPath
                                //执行保存
                                imageUtil.saveToLocal(path, bitmap)
                                item.localPath = path
                                onItemRemoteLoad()
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 辅助方法：更新头像的显示内容
     */
    private fun updateAvatar(
        avatar: AAvatarView,
        user: Guest?,
        materialBean: ExpertMaterialBean,
        binding: ItemToolsExpertBinding,
        index: Int,
        item: Expert
    ) {
        // A null user, or a user with no dress, leaves the avatar hidden and starts no load, which
        // matches the dress check in calculateImageCount.
        user?.let {
            user.dress?.let { dress ->
                avatar.makeVisible()
                // The listener is attached before the update calls below start any loading.
                // calculateImageCount counts one load per dressed avatar, so this listener is
                // relied on to report once for the whole avatar.
                avatar.setOnImageLoadedListener {
                    onLoadComplete(index, binding.root) { bitmap, index ->
                        scope.launch {
                            val path = localPath
                            //执行保存
                            imageUtil.saveToLocal(path, bitmap)
                            item.localPath = path
                            onItemRemoteLoad()
                        }
                    }
                }
                avatar.updateHead(
                    wrapper.getTabMaterial(
                        TabType.HEAD,
                        dress.head,
                        false
                    ), true
                )
                avatar.updateBody(
                    wrapper.getTabMaterial(
                        TabType.BODY,
                        dress.skin,
                        false
                    ), true
                )
                avatar.updateCloth(
                    wrapper.getTabMaterial(
                        TabType.CLOTH,
                        dress.cloth,
                        false
                    ), true
                )
                avatar.updateText(materialBean.getTextNormal(it.lstMsg))
                // Hand and expression are set to null, so only head, body, cloth and text appear
                // in the snapshot.
                avatar.updateHand(null, true)
                avatar.updateExpress(null, true)
            }
        }
    }

    override fun cacheWidgetDataReal(tools: List<Expert>) {
        // The list index becomes the loadMap key; the material callbacks can arrive in any order,
        // and each one works only on its own index.
        tools.forEachIndexed { index, expert ->
            //加载单个达人的数据
            materialCacheManger.getExpertMaterialAsync(expert.expertId){
                // Missing material still reports the item as finished, so whatever waits on
                // onItemRemoteLoad is not left short, even though nothing is rendered.
                if (it == null) {
                    onItemRemoteLoad()
                    return@getExpertMaterialAsync
                }
                val container = FrameLayout(this@ExpertDataHelper.context)
                // The generated static inflate(LayoutInflater, ViewGroup, boolean) is called by
                // reflection with a null receiver. Kotlin's Boolean::class.java is the primitive
                // boolean type, which matches that signature.
                val binding = ItemToolsExpertBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                ).invoke(
                    null,
                    LayoutInflater.from(container.context),
                    container,
                    false
                ) as ItemToolsExpertBinding
                // Because attachToParent is false, root comes back unattached and is added to the
                // container further down.
                val root = binding.root
                // This is a fallback for when inflation produced no layout params for root.
                if (root.layoutParams == null) {
                    root.layoutParams = defaultLayoutParams
                }
                // addView converts params that are not FrameLayout params, which is why the cast
                // below comes after this call.
                container.addView(root)
                (root.layoutParams as FrameLayout.LayoutParams).apply {
                    marginStart = 0 // 强制设置为 0
                    marginEnd = 0 // 强制设置为 0
                    // Setting the params again lets the view pick up the zeroed margins, so the
                    // item fills the container's full width.
                    root.layoutParams = this
                }
                requestLayout(container)
                // Filling starts only after root is inside the container, because onLoadComplete
                // later relies on root.parent being this container.
                showExpertData(binding, it, expert, index)
            }
        }
    }
}
