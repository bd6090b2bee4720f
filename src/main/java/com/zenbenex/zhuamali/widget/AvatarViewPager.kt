/*
 * Shows a row of tab views above a ViewPager whose pages come from TabAdapter. bindLifecycle must
 * supply the FragmentManager before setData, or setData does nothing. setData builds the adapter,
 * works out startOffset, adds one TabView per bean and then either selects the default tab or
 * starts the new-user animation. selectedPosition counts tabs in the row, while pager positions
 * are that index minus startOffset; swipes and tab clicks both keep the two in step. While the
 * animation runs, isAnimating blocks tab clicks.
 */
package com.zenbenex.zhuamali.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.view.get
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.adapter.TabAdapter
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.fragment.ATabFragment
import com.zenbenex.zhuamali.store.view.StoreActivity
import com.zenbenex.zhuamali.utils.LogUtils

class AvatarViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Index of the first tab that is not BUY, BOARD_SWITCH or SEND; tab index equals pager
     * position plus this value. For example, tabs [BUY, A, B] give 1, so page 0 is tab 1.
     */
    private var startOffset = 0

    private val tabContainer = ConstraintLayout(context)
    private val viewPager = ViewPager(context)

    /**
     * Each tab's view id comes from here and serves as a chain anchor for its neighbours, so
     * setData rejects lists longer than ten.
     */
    private val tabIds = arrayOf(
        R.id.tab_0,
        R.id.tab_1,
        R.id.tab_2,
        R.id.tab_3,
        R.id.tab_4,
        R.id.tab_5,
        R.id.tab_6,
        R.id.tab_7,
        R.id.tab_8,
        R.id.tab_9
    )
    private var fragmentContainerId = 0
    private var fragmentManager: FragmentManager? = null
    private var adapter: TabAdapter? = null

    private var selectedPosition = 0
    private var onTabClick: ((tabName: TabType) -> Unit)? = null

    /**
     * When true, setData skips the default selection and the new-user animation runs instead.
     */
    private var isCreate = false
    internal var isAnimating = false

    /**
     * Each step fades tab `count` in, holds it and fades it out, 200 ms apiece. On end it restores
     * the tab to unselected at full alpha and recurses with count + 1, so a run started at 0
     * covers tabs 0 to 3. It then highlights tab 0 and clears isAnimating.
     */
    internal fun showAnimation(count: Int) {
        val animatorSet = AnimatorSet()

        val tabView = getTabView(count)

        tabView?.alpha = 0f
        tabView?.setSelected()
        val fadeInAnimator = ObjectAnimator.ofFloat(tabView, "alpha", 0f, 1f).apply {
            duration = 200
        }
        val holdAnimator = ObjectAnimator.ofFloat(tabView, "alpha", 1f, 1f).apply {
            duration = 200
        }
        val fadeOutAnimator = ObjectAnimator.ofFloat(tabView, "alpha", 1f, 0f).apply {
            duration =200
        }
        animatorSet.doOnEnd {
            tabView?.setUnselected()
            tabView?.alpha = 1f
            if (count != 3){
                showAnimation(count + 1)
            }else{
                resetFirstViewStatus()
                isAnimating = false
            }
        }
        animatorSet.playSequentially(fadeInAnimator, holdAnimator, fadeOutAnimator)
        animatorSet.start()
    }

    private fun showNewUserAnimation(){
        if (!isCreate){
            return
        }
        isAnimating = true
        // isAnimating is set at once so clicks are blocked before the first step runs; post runs
        // that step later on the UI thread.
        post { showAnimation(0) }
    }
    init {
        orientation = VERTICAL

        LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 4.getDp()
            bottomMargin = 16.getDp()
            marginStart = 28.getDp()
            marginEnd = 28.getDp()
            addView(tabContainer, this)
        }

        LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            fragmentContainerId = generateViewId()
            viewPager.id = fragmentContainerId
            addView(viewPager, this)
        }

        // Maps the pager position back to a tab index with startOffset. The early return covers
        // onTabClick, which updates selectedPosition before moving the pager.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (selectedPosition == position + startOffset){
                    return
                }
                getTabView(selectedPosition)?.setUnselected()
                getTabView(position + startOffset)?.setSelected()
                selectedPosition = position + startOffset
            }
        })
    }

    fun bindLifecycle(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    private fun calculateStartOffset(tabList: List<TabBean>) {
        val startIndex = tabList.indexOfFirst {
            it.tabName != TabType.BUY && it.tabName != TabType.BOARD_SWITCH && it.tabName != TabType.SEND
        }
        // If every tab is BUY, BOARD_SWITCH or SEND, indexOfFirst gives -1 and the offset becomes
        // 0.
        this.startOffset = startIndex.coerceAtLeast(0)
    }

    private fun createAndAddTab(tabList: List<TabBean>) {
        tabList.forEachIndexed { index, tabBean ->
            val tab = newTab(tabBean)
            // Indexing tabIds is in range only because setData checks the list size first.
            tab.id = tabIds[index]
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Builds a horizontal chain: the first tab anchors to the parent start with
                // spread-inside style, the last to the parent end, and each middle tab links to
                // both neighbours by their tabIds.
                if (index == 0) {
                    this.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE
                    this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    this.endToStart = tabIds[1]
                } else if (index == tabList.size - 1) {
                    this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    this.startToEnd = tabIds[index - 1]
                } else {
                    this.endToStart = tabIds[index + 1]
                    this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    this.startToEnd = tabIds[index - 1]
                }
            }.run {
                tab.setOnSafeClickListener {
                    // Clicks are ignored while the new-user animation runs.
                    if (isAnimating){
                        return@setOnSafeClickListener
                    }
                    onTabClick(index, tab, tabBean)
                }
                tabContainer.addView(tab, this)
            }
        }
        //创建完成后如果要显示动画
        showNewUserAnimation()
    }

    private fun getTabView(position: Int): TabView? {
        val childCount = tabContainer.childCount
        // Tabs are added in list order, so a container child index equals the tab index.
        if (position >= childCount) {
            return null
        }
        return tabContainer[position] as? TabView
    }

    private fun newTab(tabBean: TabBean) = TabView(context).apply {
        setData(tabBean)
    }

    private fun onTabClick(index: Int, tabView: TabView?, tabBean: TabBean) {
        // BUY opens StoreActivity and returns without changing the selection or notifying the
        // listener.
        if (tabBean.tabName == TabType.BUY) {
            StoreActivity.start(context)
            return
        }
        // BOARD_SWITCH and SEND tabs only notify the listener without switching pages
        if (tabBean.tabName != TabType.BOARD_SWITCH && tabBean.tabName != TabType.SEND) {
            // Tapping the tab that is already selected does nothing, not even notify the listener.
            if (selectedPosition == index) {
                return
            }
            getTabView(selectedPosition)?.setUnselected()
            tabView?.setSelected()
            selectedPosition = index
            // Passes false to setCurrentItem, so the pager jumps without scrolling. The
            // onPageSelected that follows sees selectedPosition already updated and returns.
            viewPager.setCurrentItem(index - startOffset, false)
        }
        onTabClick?.invoke(tabBean.tabName)
    }

    fun getCurrentSelectedMaterial(): Pair<TabType, ITabMaterialBean>? {
        val pagerAdapter = adapter ?: return null
        // instantiateItem returns the fragment for the current page, converted from tab index to
        // pager position. The result is null with no adapter or when the page is not an
        // ATabFragment.
        val fragment = pagerAdapter.instantiateItem(viewPager, selectedPosition - startOffset)
        if (fragment !is ATabFragment<*>) {
            return null
        }
        return fragment.getCurrentSelectedMaterial()
    }

    fun onHide() {
        // Clears the material selection in every ATabFragment the fragment manager holds, not only
        // the visible page.
        fragmentManager?.fragments?.forEach { fragment ->
            (fragment as? ATabFragment<*>)?.unselectedMaterial()
        }
    }

    fun setCurrentItem(type: TabType){
        // Returns without moving when there is no adapter or tabIndex gives a negative value.
        // Otherwise the index is used directly as the pager position, and onPageSelected then
        // updates the tab highlight.
        viewPager.setCurrentItem(adapter?.tabIndex(type).orDefault(-1).takeIf { it >= 0 } ?: return, false)
    }
    /**
     * 设置数据
     * @param tabList 待显示的tab
     * @param isMyRoom 是否是我的房间
     * @param defaultSelectTab 默认选中项
     */
    fun setData(
        tabList: List<TabBean>,
        isCreate: Boolean = false,
        isMyRoom: Boolean = true,
        defaultSelectTab: Int = 0
    ) {
        // Nothing happens until bindLifecycle has supplied a FragmentManager.
        val fm = fragmentManager ?: return
        this.isCreate = isCreate
        val hasNoBoardSwitch = tabList.find { it.tabName == TabType.BOARD_SWITCH } == null
        adapter = TabAdapter(fm, isMyRoom, hasNoBoardSwitch)
        viewPager.adapter = adapter

        // The adapter is already attached when this check fails, so an oversized list leaves the
        // pager with an adapter but no data and no tabs.
        if (tabList.size > tabIds.size) {
            LogUtils.e("AvatarViewPager", "tab is to much !")
            return
        }

        calculateStartOffset(tabList)
        // The limit equals the tab count, so the pager keeps every page it has created.
        viewPager.offscreenPageLimit = tabList.size
        createAndAddTab(tabList)
        adapter?.setData(tabList)
        if (!isCreate){
            // defaultSelectTab counts from startOffset; for example, offset 1 and default 0 select
            // tab 1. That index must fall inside tabList. Going through onTabClick also moves the
            // pager and notifies the listener.
            getTabView(startOffset + defaultSelectTab)?.setSelected()
            onTabClick(defaultSelectTab + startOffset, getTabView(startOffset + defaultSelectTab), tabList[defaultSelectTab + startOffset])
        }
    }

    /**
     * Called when the animation ends; it highlights tab 0 whatever selectedPosition holds.
     */
    internal fun resetFirstViewStatus(){
        getTabView(0)?.setSelected()
    }



    /**
     * The listener receives the tab type for clicks on BOARD_SWITCH, SEND or a newly selected page
     * tab, and for the default selection in setData.
     */
    fun setOnTabClickListener(onTabClick: (tabName: TabType) -> Unit) {
        this.onTabClick = onTabClick
    }

}
