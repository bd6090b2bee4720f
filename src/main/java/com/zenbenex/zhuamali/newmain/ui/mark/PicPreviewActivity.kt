/*
 * Image preview screen opened through start or startWithPair, which pass images, a start index and
 * a save-button flag as intent extras. initView reads those extras, builds the list of string
 * pairs, feeds it to a paging adapter and links a tab strip whose icons mark the selected page. A
 * page-change callback keeps currentPosition in step with the pager. The save button uses that
 * index to fetch a pair, request storage write permission, and hand a SaveImageTask to
 * SaveTaskExecutor, whose result ends in a toast.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityPicPreviewBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.newmain.adapter.PicPreviewWithThumbAdapter
import com.zenbenex.zhuamali.utils.permission.permissionHelper
import com.zenbenex.zhuamali.utils.changeToImageUrl
import com.zenbenex.zhuamali.utils.SaveTaskExecutor
import com.zenbenex.zhuamali.utils.SaveImageTask

//图片预览 可包含缩略图
class PicPreviewActivity : BaseToolBarActivity<ActivityPicPreviewBinding>() {
    /**
     * A plain path list becomes pairs with the same string on both sides; the save button uses the
     * second element.
     */
    private var picPairList = ArrayList<Pair<String, String>>()
    /**
     * Seeded from the intent, then updated by the pager callback and read by the save button.
     */
    private var currentPosition = 0 //当前位置
    private var needsSave = false //是否需要保存按钮
    private val adapter by lazy {
        PicPreviewWithThumbAdapter()
    }

    /**
     * Plain paths come first, each duplicated into a pair, then any serialized pairs are appended;
     * e.g. paths [a, b] give (a, a), (b, b). With both extras absent the list stays empty.
     */
    private fun loadPicPairList() {
        picPairList.clear()
        intent.getStringArrayListExtra(PIC_LIST)?.forEach {
            picPairList.add(Pair(it, it))
        }
        // Only the ArrayList type is checked at runtime, not the element types; a value of another
        // type gives null and is skipped.
        val pairList = intent.getSerializableExtra(PIC_PAIR_LIST)
                as? ArrayList<Pair<String, String>>
        pairList?.forEach {
            picPairList.add(it)
        }
    }

    override fun needFinishButton(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener() {
        viewBind.btnSavePicture.setOnSafeClickListener {
            // With an empty list there is no item to save.
            if (picPairList.isEmpty()) return@setOnSafeClickListener
            // getItem may return null here, hence the safe calls on pair below.
            val pair = adapter.getItem(currentPosition)
            // The save is started only inside the callback passed to the permission request.
            permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                showLoading()
                // The task gets the second string both through changeToImageUrl and as is; its
                // callback receives a save path, where null or empty counts as failure.
                SaveTaskExecutor.execute(
                    SaveImageTask(
                        this,
                        { savePath: String? ->
                            handleSaveResult(this, savePath)
                        },
                        pair?.second.changeToImageUrl(),
                        pair?.second,
                    )
                )
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without the extra the start index is zero.
        currentPosition = intent.getIntExtra(CURRENT_POSITION, 0).orDefault()
        needsSave = getIntent().getBooleanExtra(NEEDS_SAVE, false).orFalse()
        loadPicPairList()
        viewBind.tabLayout.setSelectedTabIndicatorHeight(0)
        viewBind.viewPager.adapter = adapter
        // loadPicPairList must run before this, or an empty list is submitted.
        adapter.submitList(picPairList)
        viewBind.viewPager.offscreenPageLimit = 1
        viewBind.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                }
            }
        )
        if (needsSave) {
            viewBind.tabLayout.makeInVisible()
        }
        // The mediator makes one tab per pager page, each starting with the unselected icon.
        TabLayoutMediator(viewBind.tabLayout, viewBind.viewPager) { tab, position ->
            setUnselectedTabIcon(tab, position)
        }.attach()
        // This listener is added before the initial select below so that the starting tab gets the
        // selected icon.
        viewBind.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.setIcon(R.drawable.icon_pic_preview_seclected)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.setIcon(R.drawable.icon_pic_preview_unseclected)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.setIcon(R.drawable.icon_pic_preview_seclected)
            }
        })
        // Selects the start tab, then jumps the pager there without animation.
        viewBind.tabLayout.getTabAt(currentPosition)?.select()
        viewBind.viewPager.setCurrentItem(currentPosition, false)
        // Shown only when there are images and the caller asked for saving.
        viewBind.btnSavePicture.visibility =
            if (picPairList.isEmpty() || !needsSave) View.GONE
            else View.VISIBLE
    }

    companion object {
        const val CURRENT_POSITION = "current_position"
        const val NEEDS_SAVE = "needs_save"
        const val PIC_LIST = "pic_list"
        const val PIC_PAIR_LIST = "pic_pair_list"

        private fun setUnselectedTabIcon(tab: TabLayout.Tab, position: Int) {
            tab.setIcon(R.drawable.icon_pic_preview_unseclected)
        }

        /**
         * 处理保存结果
         */
        private fun handleSaveResult(
            activity: PicPreviewActivity,
            savePath: String?
        ) {
            // Hides the loading shown before the task, then reports failure for a null or empty
            // path and success otherwise.
            activity.dismissLoading()
            if (savePath.isNullOrEmpty()) {
                activity.showToast(getStrRes(R.string.save_failed))
            } else {
                activity.showToast(getStrRes(R.string.saved_to_system_album))
            }
        }

        /**
         * 传入图片路径集合
         * @param needsSave 是否需要保存按钮
         */
        fun start(
            context: Activity,
            picList: ArrayList<String>,
            currentPosition: Int,
            needsSave: Boolean = false
        ) {
            // Each path in this list becomes a pair of identical strings in loadPicPairList.
            context.startActivity(Intent(context, PicPreviewActivity::class.java).apply {
                putStringArrayListExtra(PIC_LIST, picList)
                putExtra(CURRENT_POSITION, currentPosition)
                putExtra(NEEDS_SAVE, needsSave)
            })
        }

        /**
         * 传入图片路径对集合
         * @param needsSave 是否需要保存按钮
         */
        fun startWithPair(
            context: Activity,
            picList: ArrayList<Pair<String, String>>,
            currentPosition: Int,
            needsSave: Boolean = false
        ) {
            // The pair list goes in as a Serializable extra and is read back through
            // getSerializableExtra.
            context.startActivity(Intent(context, PicPreviewActivity::class.java).apply {
                putExtra(PIC_PAIR_LIST, picList)
                putExtra(CURRENT_POSITION, currentPosition)
                putExtra(NEEDS_SAVE, needsSave)
            })
        }
    }
}
